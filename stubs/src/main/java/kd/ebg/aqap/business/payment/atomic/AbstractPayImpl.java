// Stand-in for the platform that loads this plug-in: runs a payment through a bank's pack and parse.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankBizImpl;

public abstract class AbstractPayImpl extends AbstractBankBizImpl<BankPayRequest, EBBankPayResponse> implements IPay {
}
