/*
 * Walks a JNDI context recursively for callers reached over RMI and records each name it finds
 * under the name of the context that holds it. Callers set credentials, then call setContext to
 * build the context, then call traverse. The context field stays null until one of the setContext
 * methods runs.
 */
package com.github.belrozo.universaljvmagent.server;

import com.github.belrozo.universaljvmagent.rmiobjects.IJndiContextTraverser;
import com.google.common.collect.ArrayListMultimap;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingException;

/**
 * Walks a JNDI context, listing each entry's full name under its parent's.
 */
public class JndiContextTraverser implements IJndiContextTraverser {
    private static final long serialVersionUID = -3345543676113137677L;
    private final Hashtable<String, Object> environment = new Hashtable<>();
    private transient Context context;

    @Override
    public void setContext() throws RemoteException {
        try {
            // The environment is read at this point, so credentials from setSecurityValues count
            // only if they are set before this call.
            context = new InitialContext(environment);
        } catch (NamingException e) {
            throw new RemoteException("context creation failed.", e);
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public ArrayListMultimap traverse(String rootName) throws RemoteException {
        ArrayListMultimap<String, String> names = ArrayListMultimap.create();
        try {
            // Listing a name that is not a context throws NamingException, which is rethrown below
            // as RemoteException.
            for (NameClassPair entry : Collections.list(context.list(rootName))) {
                String name = entry.getName();
                // With the empty root, top-level entries keep bare names instead of getting a
                // leading slash.
                String fullName = rootName.isEmpty() ? name : rootName + "/" + name;
                names.put(rootName, fullName);
                try {
                    // A RemoteException from the child call marks a leaf and is dropped, so only a
                    // failure at the root reaches the caller. Example: root "" holding jdbc (with
                    // ds) and mail gives ""→jdbc, ""→mail, jdbc→jdbc/ds, while listing jdbc/ds
                    // fails and adds nothing.
                    names.putAll(traverse(fullName));
                } catch (RemoteException e) {
                    // a leaf
                }
            }
        } catch (NamingException e) {
            throw new RemoteException("traverse failed.", e);
        }
        return names;
    }

    @Override
    public ArrayListMultimap traverse() throws RemoteException {
        return traverse("");
    }

    @Override
    public void setSecurityValues(String username, String password) {
        // Hashtable rejects null, so a null username or password throws NullPointerException.
        environment.put(Context.SECURITY_PRINCIPAL, username);
        environment.put(Context.SECURITY_CREDENTIALS, password);
    }
}
