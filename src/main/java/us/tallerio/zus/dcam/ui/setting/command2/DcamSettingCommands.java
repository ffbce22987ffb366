/*
 * Holds string constants for the dashcam settings: numeric command codes in the 1000, 2000, 3000
 * and 8000 ranges, and small option values from "0" to "5".
 */
package us.tallerio.zus.dcam.ui.setting.command2;

/**
 * Command codes and option values used by the dashcam settings.
 */
public interface DcamSettingCommands {
    String VALUE_0 = "0";
    String VALUE_1 = "1";
    String CODE_3007 = "3007";
    String CODE_3008 = "3008";
    String CODE_3009 = "3009";
    /**
     * The FLAG_, VALUE_ and CHOICE_ groups reuse the same strings, so FLAG_0, VALUE_0 and CHOICE_0
     * are all "0" and compare equal with equals(). A received value cannot show which group it
     * came from.
     */
    String FLAG_0 = "0";
    String FLAG_1 = "1";
    String CODE_8115 = "8115";
    String VALUE_2 = "2";
    String VALUE_3 = "3";
    String VALUE_4 = "4";
    String VALUE_5 = "5";
    String CHOICE_0 = "0";
    String CHOICE_1 = "1";
    String CHOICE_2 = "2";
    String CODE_3024 = "3024";
    String CODE_3025 = "3025";
    String CODE_3026 = "3026";
    String CODE_3027 = "3027";
    String CODE_3028 = "3028";
    String CODE_3029 = "3029";

    String CODE_1002 = "1002";
    String CODE_2002 = "2002";
    String CODE_2003 = "2003";
    String CODE_2004 = "2004";
    String CODE_2005 = "2005";
    String CODE_2006 = "2006";
    String CODE_2007 = "2007";
    String CODE_2008 = "2008";
    String CODE_2011 = "2011";
    String CODE_2012 = "2012";
    String CODE_2016 = "2016";

}
