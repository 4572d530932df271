/*
 * Declares an empty final class; nothing here stores or computes anything.
 */
package com.zalrara.controlcenter.data;

public final class DataStore {
}
