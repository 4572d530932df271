package com.zalrara.controlcenter.service;

import com.bumptech.glide.c_2;

/**
 * Four shared instances with no fields of their own, so they differ only by identity.
 */
public final class ServiceType extends c_2 {
    public static final ServiceType FIRST = new ServiceType();
    public static final ServiceType SECOND = new ServiceType();
    public static final ServiceType THIRD = new ServiceType();
    public static final ServiceType FOURTH = new ServiceType();
}
