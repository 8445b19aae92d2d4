// Stand-in for the platform that loads this plug-in: a bank's own detail serial creator.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
