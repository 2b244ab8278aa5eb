/*
 * Marker that combines Remote and Serializable as a single base for the agent's RMI interfaces.
 */
package com.github.belrozo.universaljvmagent.rmiobjects;

import java.io.Serializable;
import java.rmi.Remote;

public interface IRmiObject extends Serializable, Remote {
}
