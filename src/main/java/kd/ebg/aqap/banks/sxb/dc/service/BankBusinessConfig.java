/*
 * Supplies the bank's property configuration to SxbMetaDataImpl; its version ID is that class's
 * BANK_VERSION_ID, and its items are only the additional bank properties.
 */
package kd.ebg.aqap.banks.sxb.dc.service;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {
	public String getBankVersionID() {
		return SxbMetaDataImpl.BANK_VERSION_ID;
	}

	@Override
	public List<PropertyConfigItem> getAllPropertyConfigItems() {
		return getBankAddtionalPropertyConfigItems();
	}
}
