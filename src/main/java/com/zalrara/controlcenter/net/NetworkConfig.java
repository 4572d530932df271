/*
 * An empty final class with no fields, constructors or methods declared.
 */
package com.zalrara.controlcenter.net;

public final class NetworkConfig {
}
