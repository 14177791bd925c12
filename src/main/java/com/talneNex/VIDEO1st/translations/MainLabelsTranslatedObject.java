/*
 * Groups the caption, error and warning string holders as three public fields, each null until
 * assigned.
 */
package com.talneNex.VIDEO1st.translations;

public class MainLabelsTranslatedObject {
    public MobileVIDEO1stCaptionObject MobileVIDEO1stCaption;
    public MobileVIDEO1stErrorObject MobileVIDEO1stError;
    public MobileVIDEO1stWarningObject MobileVIDEO1stWarning;
}
