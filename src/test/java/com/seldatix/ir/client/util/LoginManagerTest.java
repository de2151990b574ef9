/*
 * Tests LoginManager, a singleton that maps HTTP sessions to user strings shaped "___" + ID +
 * "___" + address. isUsing and removeSession work with the bare ID, while isSameTerminal takes the
 * whole string. The proxy session calls valueBound on setAttribute and valueUnbound on each
 * attribute on invalidate, the way a container would, so whatever the manager stores must
 * implement HttpSessionBindingListener or the casts fail. The manager is shared for the whole JVM,
 * so entries left by another test could still be present.
 */
package com.seldatix.ir.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.junit.jupiter.api.Test;

public class LoginManagerTest {
	/** A session that tells its bound listeners, as a servlet container does. */
	private static HttpSession session() {
		Map<String, Object> attributes = new HashMap<String, Object>();
		// The one-element array lets the handler lambda pass its own proxy as the event source,
		// since the proxy doesn't exist yet when the lambda is created.
		HttpSession[] self = new HttpSession[1];
		self[0] = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class[] { HttpSession.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "setAttribute":
						attributes.put((String) args[0], args[1]);
						((HttpSessionBindingListener) args[1]).valueBound(new HttpSessionBindingEvent(self[0], (String) args[0], args[1]));
						return null;
					case "invalidate":
						// The loop goes over a copy, because removing entries from the map being
						// iterated would throw ConcurrentModificationException.
						for (Map.Entry<String, Object> e : new HashMap<String, Object>(attributes).entrySet()) {
							attributes.remove(e.getKey());
							((HttpSessionBindingListener) e.getValue()).valueUnbound(new HttpSessionBindingEvent(self[0], e.getKey(), e.getValue()));
						}
						return null;
					case "hashCode":
						// Identity hashCode and equals let sessions serve as keys in a hash map,
						// while the default null return would fail to unbox for these primitive
						// results.
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						return null;
					}
				});
		return self[0];
	}

	@Test
	public void tracksWhoIsLoggedInOnWhichSession() throws Exception {
		LoginManager manager = LoginManager.getInstance();
		HttpSession first = session();
		HttpSession second = session();
		manager.setSession(first, "___kim___127.0.0.1");
		manager.setSession(second, "___kimlee___10.0.0.2");
		assertEquals("___kim___127.0.0.1", manager.getUserID(first));
		assertTrue(manager.isUsing("kim") && manager.isUsing("kimlee"));
		assertFalse(manager.isUsing("lee"));
		assertTrue(manager.isSameTerminal("___kimlee___10.0.0.2"));

		// Removing one ID leaves the other user's session in place, and isUsing compares whole
		// IDs, so a shorter ID is not found inside a longer one.
		manager.removeSession("kim");
		assertFalse(manager.isUsing("kim"));
		assertTrue(manager.isUsing("kimlee"));
		manager.removeSameUser("kimlee");
		assertFalse(manager.isUsing("kimlee"));
	}
}
