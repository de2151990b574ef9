/*
 * Runs as a command-line tool that parses positional arguments and sends a request to the
 * ServerManager named on the command line. main takes how many arguments a command needs from the
 * parallel commands and parameters arrays, parses them with a falling-through switch and passes
 * everything to dispatch. dispatch builds one instance bound to the manager address and calls the
 * matching method. The instance methods print progress to standard output and turn a negative
 * reply error code into IRException, and each message goes through invoke with a new
 * ExternalClientWorker.
 */
package com.seldatix.ir.client.command;

import com.seldatix.ir.client.network.ExternalClientWorker;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.msg.ext.body.common.ErrorMessage;
import com.seldatix.ir.common.msg.ext.body.common.ServerKey;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;

public class ServerManagerClientWorker {

	/**
	 * Minimum argument counts, the command included: 3 covers the manager IP and port, 5 adds the
	 * server IP and port, and 7 adds the group letter and ID.
	 */
	private static final int	SERVER_MANAGER	= 3;
	private static final int	SERVER_DIRECT	= 5;
	private static final int	SERVER_KEY		= 7;

	private static final String	ALIVE			= "alive";
	private static final String	START			= "start";
	private static final String	STOP			= "stop";
	private static final String	RESTART			= "restart";
	private static final String	SHUTDOWN		= "shutdown";
	private static final String	SHUTDOWN_FORCE	= "shutdown_force";

	/**
	 * Parallel to parameters by index; for example "stop" is index 2, so it needs 7 arguments.
	 */
	private static final String[]	commands	= { ALIVE, START, STOP, RESTART, SHUTDOWN, SHUTDOWN_FORCE };
	private static final int[]		parameters	= { SERVER_DIRECT, SERVER_KEY, SERVER_KEY, SERVER_KEY, SERVER_MANAGER, SERVER_MANAGER };

	/**
	 * Address that start, stop and shutdown send to; isAlive uses the address passed to it
	 * instead.
	 */
	private String				serverManagerIP;
	private int					serverManagerPort;

	public ServerManagerClientWorker(String serverManagerIP, int serverManagerPort) {
		this.serverManagerIP = serverManagerIP;
		this.serverManagerPort = serverManagerPort;
	}

	public static void main(String[] args) throws IRException {
		String cmd = "";
		String serverManagerIp = "";
		int serverManagerPort = 0;
		String serverIp = "";
		int serverPort = 0;
		int serverGroup = 0;
		int serverId = 0;

		if (args.length < 1) {
			System.out.println("Specify command.");
			System.exit(-1);
		}

		// Positional layout: args[0] command, args[1] and args[2] manager IP and port, args[3] and
		// args[4] server IP and port, args[5] group letter, args[6] server ID.
		cmd = args[0];

		int numArguments = -1;
		// Matching ignores case and has no break; numArguments stays -1 when no name matches.
		for (int c = 0; c < commands.length; c++) {
			if (commands[c].equalsIgnoreCase(cmd)) {
				numArguments = parameters[c];
			}
		}

		if (numArguments == -1) {
			System.out.println(new StringBuffer().append("Unknown command [").append(cmd).append("]").toString());
			System.exit(-1);
		} else if (args.length < numArguments) {
			System.out.println(new StringBuffer().append("Not enough arguments [").append(args.length).append("]").toString());
			System.exit(-1);
		}

		// each argument level falls through to parse the arguments of the levels below it
		switch (numArguments) {
		// Because of fall-through, key-based commands also need args[4] to parse as an integer,
		// even though start and stop ignore the server IP and port.
		case SERVER_KEY:
			// The group is stored as the character code of the upper-cased first letter, so "a"
			// gives 'A', which is 65. A value such as "AB" fails the length check below.
			serverGroup = args[5].toUpperCase().charAt(0);
			if (args[5].length() != 1 || !(serverGroup == 'A' || serverGroup == 'S' || serverGroup == 'B')) {
				System.out.println(new StringBuffer().append("Illegal Server Group [").append(args[5]).append("]").toString());
				System.exit(-1);
			}

			try {
				serverId = Integer.parseInt(args[6]);
			} catch (NumberFormatException e) {
				System.out.println(new StringBuffer().append("Illegal SERVER_ID [").append(args[6]).append("]").toString());
				System.exit(-1);
			}

		case SERVER_DIRECT:
			serverIp = args[3];
			try {
				serverPort = Integer.parseInt(args[4]);
			} catch (NumberFormatException e) {
				System.out.println(new StringBuffer().append("Illegal SERVER_PORT [").append(args[4]).append("]").toString());
				System.exit(-1);
			}

		case SERVER_MANAGER:
			serverManagerIp = args[1];
			try {
				serverManagerPort = Integer.parseInt(args[2]);
			} catch (NumberFormatException e) {
				System.out.println(new StringBuffer().append("Illegal SERVERMANAGER_PORT [").append(args[2]).append("]").toString());
				System.exit(-1);
			}
		}

		// Only SERVER_KEY commands fill group and id; the other commands pass the zero defaults.
		dispatch(cmd, serverManagerIp, serverManagerPort, serverIp, serverPort, serverGroup, serverId);
	}

	/**
	 * Runs the command by case-insensitive name. restart is stop followed by start, so an
	 * exception from stop means start is never sent. Returns false only for a name that no branch
	 * matches.
	 */
	private static boolean dispatch(String cmd, String serverManagerIp, int serverManagerPort, String serverIp, int serverPort, int serverGroup, int serverId) throws IRException {
		ServerManagerClientWorker client = new ServerManagerClientWorker(serverManagerIp, serverManagerPort);
		if (cmd.equalsIgnoreCase(ALIVE)) {
			boolean alive = client.isAlive(serverIp, serverPort);
			System.out.println(new StringBuffer().append("Server IP[").append(serverIp).append("] PORT[").append(serverPort).append("] is ").append(alive ? "" : "not ").append(
					"alive.").toString());
		} else if (cmd.equalsIgnoreCase(START)) {
			client.start(serverGroup, serverId);
			System.out.println("Server started.");
		} else if (cmd.equalsIgnoreCase(STOP)) {
			client.stop(serverGroup, serverId);
			System.out.println("Server stopped.");
		} else if (cmd.equalsIgnoreCase(RESTART)) {
			client.stop(serverGroup, serverId);
			client.start(serverGroup, serverId);
			System.out.println("Server restarted.");
		} else if (cmd.equalsIgnoreCase(SHUTDOWN)) {
			client.shutdown(false);
			System.out.println("ServerManager shutdown.");
		} else if (cmd.equalsIgnoreCase(SHUTDOWN_FORCE)) {
			client.shutdown(true);
			System.out.println("ServerManager shutdown.");
		} else {
			return false;
		}
		return true;
	}

	public void start(int group, int id) throws IRException {
		ServerKey body = new ServerKey(group, id);
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageStartServer", body);
		ExtResponse response = null;
		try {
			// The group is cast back to a char for display, so 65 prints as A, while the error
			// text below shows it as the number.
			System.out.print(new StringBuffer().append("Server GROUP[").append((char) group).append("] ID[").append(id).append("] Starting...").toString());
			response = this.invoke(request, serverManagerIP, serverManagerPort);
			// Printed as soon as a reply arrives, before its error code is checked below.
			System.out.println("Started.");
		} catch (Exception e) {
			throw new IRException((byte) 2, new StringBuffer().append("Cannot start server[Group=").append(group).append(" ID=").append(id).append("]. ").append(
					"An Exception is occurred during sending message to ServerManager[ip:").append(serverManagerIP).append(",port:").append(serverManagerPort).append("]").toString(), e);
		}

		if (response.getErrorCode() < 0) {
			ErrorMessage error = (ErrorMessage) response.getData();
			throw new IRException((byte) 2, new StringBuffer().append("Cannot start server[Group=").append(group).append(" ID=").append(id).append("]. ").append(
					error.getErrorMessage()).toString());
		}
	}

	/**
	 * Same flow as start but with the stop message; unlike ServerManagerClient.stop, it does not
	 * read a BooleanT result.
	 */
	public void stop(int group, int id) throws IRException {
		ServerKey body = new ServerKey(group, id);
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageStopServer", body);
		ExtResponse response = null;
		try {
			System.out.print(new StringBuffer().append("Server GROUP[").append((char) group).append("] ID[").append(id).append("] Stopping...").toString());
			response = this.invoke(request, serverManagerIP, serverManagerPort);
			System.out.println("Stopped.");
		} catch (Exception e) {
			throw new IRException((byte) 2, new StringBuffer().append("Cannot stop server[Group=").append(group).append(" ID=").append(id).append("]. ").append(
					"An Exception is occurred during sending message to ServerManager[ip:").append(serverManagerIP).append(",port:").append(serverManagerPort).append("]").toString(), e);
		}

		if (response.getErrorCode() < 0) {
			ErrorMessage error = (ErrorMessage) response.getData();
			throw new IRException((byte) 2, new StringBuffer().append("Cannot stop server[Group=").append(group).append(" ID=").append(id).append("]. ").append(
					error.getErrorMessage()).toString());
		}

	}

	public void shutdown(boolean force) throws IRException {
		// The force flag travels as a BooleanT body; shutdown_force passes true and shutdown
		// passes false.
		ExtRequest request = new ExtRequest("com.seldatix.ir.mgr.msg.WDMessageShutdown", new BooleanT(force));
		ExtResponse response = null;
		try {
			System.out.print("ServerManager Shutdown...");
			response = this.invoke(request, serverManagerIP, serverManagerPort);
			System.out.println("Shutdown command is sent successfully.");
		} catch (Exception e) {
			throw new IRException((byte) 2, new StringBuffer().append("Cannot shutdown. An Exception is occurred during sending message to ServerManager[ip:").append(serverManagerIP).append(
					",port:").append(serverManagerPort).append("]").toString(), e);
		}

		if (response.getErrorCode() < 0) {
			ErrorMessage error = (ErrorMessage) response.getData();
			throw new IRException((byte) 2, new StringBuffer().append("Cannot shutdown ServerManager. ").append(error.getErrorMessage()).toString());
		}

	}

	/**
	 * Contacts the server directly, not the manager, and never throws. Only an error code strictly
	 * above zero counts as alive; zero, a negative code or any exception gives false.
	 */
	public boolean isAlive(String ip, int port) {
		ExtRequest checkAlive = new ExtRequest("com.seldatix.ir.server.msg.management.system.ExtMessageAlive");
		ExtResponse response;
		boolean isAlive = false;
		try {
			System.out.print("Connect to server...");
			response = this.invoke(checkAlive, ip, port);
			if (response.getErrorCode() > 0) {
				isAlive = true;
			}
		} catch (Exception e) {
			isAlive = false;
		}
		return isAlive;
	}

	/**
	 * Builds a new ExternalClientWorker per message and wraps any exception in IRException; the
	 * reply's error code is left for the caller to check.
	 */
	private ExtResponse invoke(ExtRequest request, String ip, int port) throws IRException {
		ExternalClientWorker worker = new ExternalClientWorker(ip, port);
		ExtResponse response = null;
		try {
			response = worker.invoke(request);
		} catch (Exception e) {
			throw new IRException((byte) 2, "Cannot send message to ServerManager[ip:" + serverManagerIP + ",port:" + serverManagerPort + "]", e);
		}
		return response;
	}
}
