package app.constraints;

/**
 * A guideline: side anchors may also connect to its center line on the same axis.
 */
public class GuideWidget extends Widget {
}
