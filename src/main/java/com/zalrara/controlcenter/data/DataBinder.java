/*
 * Declares an empty final class holding no fields or methods.
 */
package com.zalrara.controlcenter.data;

public final class DataBinder {
}
