/*
 * Binding names for the remote objects, each the canonical name of its interface, so a name
 * changes together with its interface if that type is renamed or moved.
 */
package com.github.belrozo.universaljvmagent.rmiobjects;

import java.io.Serializable;

public class RmiObjectNames implements Serializable {
    private static final long serialVersionUID = -8446767601118642301L;
    public static final String VM_INFO = IVmInfo.class.getCanonicalName();
    public static final String MBEAN_FACTORY = IMBeanServerFactory.class.getCanonicalName();
    public static final String CONTEXT_TRAVERSER = IJndiContextTraverser.class.getCanonicalName();
}
