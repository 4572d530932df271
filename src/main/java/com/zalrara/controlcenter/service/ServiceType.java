/*
 * Four shared, stateless instances that callers can tell apart only by reference identity, as with
 * an enum.
 */
package com.zalrara.controlcenter.service;

public final class ServiceType {
    public static final ServiceType FIRST = new ServiceType();
    public static final ServiceType SECOND = new ServiceType();
    public static final ServiceType THIRD = new ServiceType();
    public static final ServiceType FOURTH = new ServiceType();
}
