/*
 * Stand-in for the platform's marker of a detail service that also answers history queries.
 */
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail extends IDetail {
}
