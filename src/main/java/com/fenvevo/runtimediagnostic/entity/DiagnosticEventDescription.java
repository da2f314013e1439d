/*
 * Supplies localized description texts for diagnostic event dump levels 0, 1, 2, 4 and 16, and for
 * segment, index and error information. Each text is looked up from UniverLanguage once, when the
 * class is initialized, and kept in a static final field. The static getters only return those
 * stored strings, so later calls never repeat the lookup.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

/**
 * @desc 事件描述
 */
public class DiagnosticEventDescription {
    /**
     * These initializers run in declaration order during class initialization; if a lookup throws,
     * the class fails to initialize and none of the getters can be used.
     */
    private static final String LEVEL_0_DESCRIPTION = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Level_0_Description");
    private static final String LEVEL_1_DESCRIPTION = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Level_1_Description");
    private static final String LEVEL_2_DESCRIPTION = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Level_2_Description");
    private static final String LEVEL_4_DESCRIPTION = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Level_4_Description");
    private static final String LEVEL_16_DESCRIPTION = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Level_16_Description");
    private static final String SEGMENT_INFO_DESCRIPTION = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Segment_Info_Description");
    private static final String INDEX_INFO_DESCRIPTION = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.Index_Info_Description");
    private static final String ERROR_INFO_DESCRIPTION = UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.diagnosis.ERROR_INFO_Description");

    /**
     * Levels without a field here, such as 3, have no description in this class.
     */
    public static final String getLevelZeroDescription() {

        return LEVEL_0_DESCRIPTION;
    }

    public static final String getLevelOneDescription() {

        return LEVEL_1_DESCRIPTION;
    }

    public static final String getLevelTwoDescription() {

        return LEVEL_2_DESCRIPTION;
    }

    public static final String getLevelFourDescription() {

        return LEVEL_4_DESCRIPTION;
    }

    public static final String getLevelSixteenDescription() {

        return LEVEL_16_DESCRIPTION;
    }

	public static final String getSegmentInfoDescription() {
		return SEGMENT_INFO_DESCRIPTION;
	}

	public static final String getIndexInfoDescription() {
		return INDEX_INFO_DESCRIPTION;
	}

	public static final String getErrorInfoDescription() {
		return ERROR_INFO_DESCRIPTION;
	}

}
