/*
 * Keeps one shared pool of reusable ExternalClientWorker connections per ip:port key and lends a
 * worker to each invoke, returning it afterward. getWorker pops an idle worker, grows the pool up
 * to maxPoolSize, or waits on the pool monitor until releaseWorker pushes one back and notifies.
 * Settings can be changed through setProps only until the first time getWorker finds the idle
 * stack empty, since it then sets propset. A failed request closes its worker's socket, but the
 * worker object still goes back to the stack, and its next invoke reconnects.
 */
package com.seldatix.ir.client.network;

import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ExternalClientPool {
	private static final int DEFAULT_POOL_WAIT_TIMEOUT = 1000*5;
	private static final int DEFAULT_MIN_POOL_SIZE = 1;
	private static final int DEFAULT_MAX_POOL_SIZE = 10;
	
	private int poolWaitTimeout = DEFAULT_POOL_WAIT_TIMEOUT;	// Milliseconds
	private int minPoolSize = DEFAULT_MIN_POOL_SIZE;
	private int maxPoolSize = DEFAULT_MAX_POOL_SIZE;
	private boolean propset = false;
	private boolean applyPool = true;
	
	/**
	 * Maps "ip:port" to its pool and is read and written only inside the synchronized getInstance.
	 */
	private static Map instance = new HashMap();
	
	private final String ip;
	private final int port;
	private Stack pool;
	/**
	 * Counts workers created and not yet discarded, whether idle in the stack or lent out;
	 * getWorker caps it at maxPoolSize.
	 */
	private int poolSize;
	
	private ExternalClientPool(String ip, int port) {
		this.ip = ip;
		this.port = port;
		pool = new Stack();
		// Uses the default minimum, since setProps can only be called on an instance that already
		// exists.
		for (int i = 0; i < minPoolSize; i++) {
			ExternalClientWorker worker = null;
			worker = new ExternalClientWorker(ip, port);
			pool.push(worker);
			poolSize++;
		}
	}

	public final int getPoolWaitTimeout() {
		return poolWaitTimeout;
	}

	/**
	 * Applies only once: returns false if the settings were already set or if getWorker has
	 * already found the stack empty. This overload always enables applyPool.
	 */
	public synchronized boolean setProps(int poolWaitTimeout, int minPoolSize, int maxPoolSize) {
		if (!propset) {
			this.poolWaitTimeout = poolWaitTimeout;
			this.minPoolSize = minPoolSize;
			this.maxPoolSize = maxPoolSize;
			this.applyPool = true;
			propset = true;
			return true;
		}
		return false;
	}

	public synchronized boolean setProps(int poolWaitTimeout, int minPoolSize, int maxPoolSize, boolean applyPool) {
		if (!propset) {
			this.poolWaitTimeout = poolWaitTimeout;
			this.minPoolSize = minPoolSize;
			this.maxPoolSize = maxPoolSize;
			this.applyPool = applyPool;
			propset = true;
			return true;
		}
		return false;
	}

	/**
	 * Returns null when no worker could be obtained or when the failure is a plain IOException; an
	 * IrIOException becomes an error response carrying its code.
	 */
	public ExtResponse invoke(ExtRequest request) {
		ExternalClientWorker worker = getWorker();
		if (worker == null) {
			return null;
		} else {
			try {
				return worker.invoke(request);
			} catch (IOException e) {
				worker.close();
				System.out.println("Request failed [" + ip + ":" + port + "]");
				if (e instanceof ExternalClientWorker.IrIOException) {
					return new ExtResponse(((ExternalClientWorker.IrIOException)e).code, new ErrorMessage(e.getMessage(), e));
				}
			} finally {
				// Runs on every path, including after close, so the worker always returns to the
				// stack and waiting threads are woken.
				releaseWorker(worker);
			}
			return null;
		}
	}
	
	/**
	 * The time spent waiting for a worker is subtracted from timeout; for example, timeout 3000
	 * after a 1200 ms wait sets the request timeout to 1800. The worker still gets the full
	 * timeout for connecting and reading.
	 */
	public ExtResponse invoke(ExtRequest request, int timeout) {
		long waitStartTime = System.currentTimeMillis();
		ExternalClientWorker worker = getWorker();
		long waitEndTime = 0;
		if (worker == null) {
			System.out.println("Pool timeout [" + ip + ":" + port + "]");
			return null;
		} else {
			try {
				waitEndTime = System.currentTimeMillis();
				long remainTimeout = timeout - (waitEndTime - waitStartTime);
				if(remainTimeout < 0){
					System.out.println("Pool timeout [" + ip + ":" + port + "]");
					return null;
				}
				request.setTimeout(remainTimeout);
				return worker.invoke(request, timeout);
			} catch (IOException e) {
				worker.close();
				System.out.println("Request failed [" + ip + ":" + port + "]");
				if (e instanceof ExternalClientWorker.IrIOException) {
					return new ExtResponse(((ExternalClientWorker.IrIOException)e).code, new ErrorMessage(e.getMessage(), e));
				}
			} finally {
				releaseWorker(worker);
			}
			return null;
		}
	}

	/**
	 * Loops until it holds a usable worker. With applyPool true it waits at most one
	 * poolWaitTimeout and then returns null; with applyPool false, waited stays false, so it keeps
	 * waiting until a worker is released.
	 */
	private synchronized ExternalClientWorker getWorker() {
		ExternalClientWorker worker = null;
		boolean waited = false;
		while (worker == null) {
			if (pool.size() == 0) {
				propset = true;	// Cannot call setProps() after this call.
				if (poolSize >= maxPoolSize) {
					if (waited)
						return worker;
					
					try {
						wait(poolWaitTimeout);
					} catch (InterruptedException e) {
					}
					waited = applyPool;
				} else {
					worker = new ExternalClientWorker(ip, port);
					poolSize++;
				}
			} else {
				worker = (ExternalClientWorker)pool.pop();
			}
			
			// A worker whose socket holds unread bytes is closed and dropped, and lowering
			// poolSize lets a replacement be created on a later pass of the loop.
			try {
				if (worker != null && !worker.available()) {
					worker.close();
					worker = null;
					poolSize--;
				}
			} catch (IOException e) {
				if (worker != null)
					worker.close();
				worker = null;
				poolSize--;
				e.printStackTrace();
			}
		}
		return worker;
	}
	
	private synchronized void releaseWorker(ExternalClientWorker worker) {
		pool.push(worker);
		notifyAll();
	}
	
	/**
	 * Synchronized on the class so two callers asking for the same key cannot create separate
	 * pools.
	 */
	public synchronized static ExternalClientPool getInstance(String ip, int port) {
		String key = ip + ":" + port;
		ExternalClientPool pool = (ExternalClientPool)instance.get(key);
		if (pool == null) {
			pool = new ExternalClientPool(ip, port);
			instance.put(key, pool);
		}
		return pool;
	}
	
	public  synchronized boolean isPropset() {
		return propset;
	}
	
}
