/*
 * Stand-in for the platform's base class of detail services.
 */
package kd.ebg.aqap.business.detail.atomic;

public abstract class AbstractDetailImpl implements IDetail {
}
