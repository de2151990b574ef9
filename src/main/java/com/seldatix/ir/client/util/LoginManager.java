/*
 * Keeps track of logged-in users per HTTP session. setSession binds the single instance to a
 * session under an attribute name that carries the user ID between "___" delimiters. The container
 * then calls valueBound, which records session to name in a static table, and valueUnbound, which
 * removes it. The lookup and removal methods scan that table for the delimited ID as a substring
 * of each recorded name.
 */
package com.seldatix.ir.client.util;

import com.seldatix.ir.client.log.ClientLog;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class LoginManager implements HttpSessionBindingListener
{ 	

	public static final String USER_VALUE_DELIMITER = "___";
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static LoginManager loginManager = null ;
	// session -> bound attribute name, which holds the delimited user ID
	private static Hashtable    loginUsers  = new Hashtable();
	
	private LoginManager()
	{

	}

	/**
	 * Single instance 
	 */	
	public static synchronized LoginManager getInstance()
	{ 		
		if (loginManager == null) 
		{ 
			loginManager = new LoginManager(); 
		}
		return loginManager;
	}  
	
	/**
	 * Checks whether the user ID is logged in on any session.
	 */
	public boolean isUsing(String userID)
	{
		
		String userValue = "";
		// The delimiters keep "ab" from matching a name that holds "___abc___".
		userValue = USER_VALUE_DELIMITER + userID+ USER_VALUE_DELIMITER ; 
		Enumeration e = loginUsers.keys();
		HttpSession tempSession = null;

		while(e.hasMoreElements()) 
		{			
			tempSession = (HttpSession)e.nextElement();			
			if(String.valueOf(loginUsers.get(tempSession)).indexOf((userValue)) >=0) 
			{		
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches for userValue exactly as passed, with no delimiters added.
	 */
	public boolean isSameTerminal(String userValue) 
	{  
		Enumeration e = loginUsers.keys();
		HttpSession tempSession = null;

		while(e.hasMoreElements()) 
		{			
			tempSession = (HttpSession)e.nextElement();
			
			if(String.valueOf(loginUsers.get(tempSession)).indexOf((userValue)) >= 0) 
			{		
				return true;
			}
		}
		return false;
	}
	
	public void valueBound(HttpSessionBindingEvent event)
	{
		// The attribute name from setSession is what gets stored, so getUserID returns the full
		// delimited value.
		loginUsers.put(event.getSession(), event.getName());
	} 
	
	public void valueUnbound(HttpSessionBindingEvent event)
	{
		loginUsers.remove(event.getSession());
	}
	
	/**
	 * Invalidates every session of the user.
	 */
	public void removeSession(String userID) 
	{
		String userValue = "";
		userValue = USER_VALUE_DELIMITER + userID + USER_VALUE_DELIMITER;
		Enumeration e = loginUsers.keys();
		HttpSession tempSession = null;

		while(e.hasMoreElements()) 
		{			
			tempSession = (HttpSession)e.nextElement();
			
			if(String.valueOf(loginUsers.get(tempSession)).indexOf((userValue)) >= 0) 
			{		
				// Invalidating unbinds the session's attributes, which leads the container to call
				// valueUnbound and drop the entry.
				tempSession.invalidate();
			}
		}
	}
	
	public void setSession(HttpSession session, String userValue)
	{
		session.setAttribute(userValue, this);
	}

	/**
	 * Drops every entry of the user from the login table.
	 */
	public void removeSameUser(String userID)
	{
		String userValue = "";
		userValue = USER_VALUE_DELIMITER + userID + USER_VALUE_DELIMITER;
		Enumeration e = loginUsers.keys();
		HttpSession tempSession = null;

		while(e.hasMoreElements()) 
		{			
			tempSession = (HttpSession)e.nextElement();
			
			if(String.valueOf(loginUsers.get(tempSession)).indexOf((userValue)) >= 0) 
			{		
				// Only the table entry goes away; the session itself stays valid and keeps the
				// attribute.
				loginUsers.remove(tempSession);
			}
		}
	}

	public String getUserID(HttpSession session) 
	{
			return (String)loginUsers.get(session);
	}
		
	public int getUserCount() 
	{
		// Counts sessions, not distinct users.
		return loginUsers.size();
	}
	
	/**
	 * LoginUser List
	 */	 
	public void printloginUsers() 
	{
		Enumeration e = loginUsers.keys();
		HttpSession tempSession = null;		
		
		int i = 0;		
		ClientLog.log(ClientLog.INFO, "===========================================");
		while(e.hasMoreElements()) 
		{			
			tempSession = (HttpSession)e.nextElement();
			ClientLog.log(ClientLog.INFO, new StringBuffer().append(++i).append(". Login user : ").
					         append(loginUsers.get(tempSession)).
					         toString());
        
		}
		ClientLog.log(ClientLog.INFO, "===========================================");
		return;		
	}
}
