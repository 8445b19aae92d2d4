// Stand-in for the platform that loads this plug-in: marks a detail service that also serves past days.
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail {
}
