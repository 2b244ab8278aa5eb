/*
 * Forwards each IJndiContextTraverser call unchanged to a wrapped instance, passing arguments
 * through and returning its results as they are, so any RemoteException the delegate throws
 * reaches the caller untouched.
 */
package com.github.belrozo.universaljvmagent.client;

import com.github.belrozo.universaljvmagent.rmiobjects.IJndiContextTraverser;
import com.google.common.collect.ArrayListMultimap;

import java.rmi.RemoteException;

import javax.naming.Context;

public class JndiContextTraverser implements IJndiContextTraverser {
    private static final long serialVersionUID = 8964686371368881818L;
    /**
     * All five methods forward to this delegate; it is public and not final, so assigning a new
     * instance redirects later calls.
     */
    public IJndiContextTraverser traverser;

    public JndiContextTraverser(IJndiContextTraverser traverser) {
        this.traverser = traverser;
    }

    @Override
    public void setContext() throws RemoteException {
        traverser.setContext();
    }

    @Override
    public void setContext(Context ctx) throws RemoteException {
        traverser.setContext(ctx);
    }

    @Override
    public ArrayListMultimap traverse(String rootName) throws RemoteException {
        return traverser.traverse(rootName);
    }

    @Override
    public ArrayListMultimap traverse() throws RemoteException {
        return traverser.traverse();
    }

    @Override
    public void setSecurityValues(String username, String password) throws RemoteException {
        traverser.setSecurityValues(username, password);
    }
}
