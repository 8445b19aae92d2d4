// Stand-in for the platform that loads this plug-in: one bank property setting.
package kd.ebg.aqap.common.framework.properties;

public class PropertyConfigItem {
}
