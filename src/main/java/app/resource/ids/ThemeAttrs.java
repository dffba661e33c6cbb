/*
 * Maps theme attribute names to fixed int ids, each smaller than any value in ColorResources; for
 * example, colorOpinion is 2130968917 here and 2131099744 there. As literal static finals, these
 * compile into callers, so the two classes' same-named constants must not be mixed up.
 */
package app.resource.ids;

public final class ThemeAttrs {
    public static final int colorApprove = 2130968891;
    public static final int colorErrorSurface = 2130968900;
    public static final int colorOnPrimarySurfaceSecondary = 2130968909;
    public static final int colorOpinion = 2130968917;
    public static final int colorPrimaryOnDark = 2130968923;
    public static final int colorPrimaryOnSurface = 2130968924;
    public static final int colorPrimarySurfaceVariant = 2130968926;
    public static final int colorPrimarySurfaceVariantAlt = 2130968927;
    public static final int colorPrimarySurfaceVariantInverse = 2130968928;
    public static final int colorSurfaceDark = 2130968935;
    public static final int colorSurfaceVariant = 2130968937;
    /**
     * colorway, colorwayOpinion and colorwaySurface have no suffix and sit beside their Default
     * and Variant families. ColorResources has no entry with any of these three plain names.
     */
    public static final int colorway = 2130968943;
    public static final int colorwayDefault = 2130968944;
    public static final int colorwayOpinion = 2130968945;
    public static final int colorwayOpinionDefault = 2130968946;
    public static final int colorwayOpinionVariantFour = 2130968947;
    public static final int colorwayOpinionVariantOne = 2130968948;
    public static final int colorwayOpinionVariantThree = 2130968949;
    public static final int colorwayOpinionVariantTwo = 2130968950;
    public static final int colorwaySurface = 2130968951;
    public static final int colorwaySurfaceDefault = 2130968952;
    public static final int colorwaySurfaceVariantFour = 2130968953;
    public static final int colorwaySurfaceVariantOne = 2130968954;
    public static final int colorwaySurfaceVariantThree = 2130968955;
    public static final int colorwaySurfaceVariantTwo = 2130968956;
    public static final int colorwayTeaserLiveDefault = 2130968957;
    public static final int colorwayTeaserLiveVariantOne = 2130968958;
    public static final int colorwayTeaserLiveVariantTwo = 2130968959;
    public static final int colorwayVariantFour = 2130968960;
    public static final int colorwayVariantOne = 2130968961;
    public static final int colorwayVariantThree = 2130968962;
    public static final int colorwayVariantTwo = 2130968963;
    /**
     * The tag button style attributes cover standard and opinion plus three colorway forms
     * (Default, VariantOne, VariantTwo), which match the selector_colorway_ ids in ColorResources
     * by name.
     */
    public static final int opinionTagButtonStyle = 2130969683;
    public static final int standardTagButtonStyle = 2130969880;
    public static final int tagButtonStyleColorwayDefault = 2130969961;
    public static final int tagButtonStyleColorwayVariantOne = 2130969962;
    public static final int tagButtonStyleColorwayVariantTwo = 2130969963;
    /**
     * textFirst, textSecond, textSizeFirst and textSizeSecond share naming with the
     * lblTwoLineViewFirstLine and lblTwoLineViewSecondLine view ids in IdResources.
     */
    public static final int textFirst = 2130970023;
    public static final int textSecond = 2130970037;
    public static final int textSizeFirst = 2130970038;
    public static final int textSizeSecond = 2130970039;
}
