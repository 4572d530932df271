/*
 * An empty final class; it carries no state or behavior.
 */
package com.zalrara.controlcenter.data;

public final class DataModel {
}
