/*
 * Builds GradientDrawable backgrounds and gradient-coloured text for views. A few private builders
 * each make one kind of shape (solid fill, oval, stroke, linear gradient, per-corner radii), and
 * they build on each other: stroke calls fill, bordered calls fillOval, and gradientWithStroke
 * calls horizontal. Most public methods are one-line aliases that pass fixed arguments to one
 * builder, and every builder constructs a new GradientDrawable. The only state held is the two
 * theme colours, parsed once when the class loads. Hex-string overloads parse colours with
 * Color.parseColor, and those with an int radius convert it from dp to px through dp first.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Shape drawables built in code. Each shape is written once below; the public names after it are
 * the names that callers use for that shape. Sizes are px unless a name takes a hex colour string,
 * where the int radius is in dp. Radii arrays are GradientDrawable's 8 values (x, y per corner,
 * clockwise from top-left).
 */
public class DrawableUtils {
    /**
     * Theme end points for createThemeRoundRect, parsed once when the class initialises, so every
     * theme drawable reuses the same two colour ints instead of parsing them again.
     */
    private static final int THEME_START = Color.parseColor("#4971F8");
    private static final int THEME_END = Color.parseColor("#6727F6");

    /**
     * Converts dp to px with the system display density rather than a Context's resources, so no
     * Context is needed; 8 dp at density 2.0 gives 16 px, and the float result is not rounded.
     */
    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    // ---- the shapes ----

    private static GradientDrawable fill(int color, float radius) {
        // Base builder for every solid rectangle, and for fillOval and stroke; a new
        // GradientDrawable starts as a rectangle.
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // Negative radii are clamped to 0, so a radius of -4 gives square corners, the same as 0.
        d.setCornerRadius(Math.max(radius, 0));
        return d;
    }

    private static GradientDrawable fillRadii(int color, float[] radii) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // Unlike fill, the radii go to setCornerRadii unclamped; GradientDrawable expects at least
        // 8 values, an x then a y for each corner.
        d.setCornerRadii(radii);
        return d;
    }

    private static GradientDrawable fillOval(int color) {
        // Reuses fill with radius 0 and then switches the shape to OVAL, so the oval fills the
        // drawable's bounds and a non-square view gets an ellipse rather than a circle.
        GradientDrawable d = fill(color, 0);
        d.setShape(GradientDrawable.OVAL);
        return d;
    }

    private static GradientDrawable stroke(float radius, int fillColor, int strokeColor, int width) {
        // The fill is set first and the border is added on top of it; the width is an int in px.
        GradientDrawable d = fill(fillColor, radius);
        d.setStroke(width, strokeColor);
        return d;
    }

    private static GradientDrawable strokeRadii(int fillColor, int strokeColor, int width, float[] radii) {
        // Per-corner counterpart of stroke: fillRadii sets the fill and outline, and the border
        // then follows the same per-corner outline.
        GradientDrawable d = fillRadii(fillColor, radii);
        d.setStroke(width, strokeColor);
        return d;
    }

    private static GradientDrawable bordered(int fillColor, int strokeColor, int width) {
        // Oval counterpart of stroke: the border follows the ellipse set up by fillOval.
        GradientDrawable d = fillOval(fillColor);
        d.setStroke(width, strokeColor);
        return d;
    }

    /** A transparent circle with a ring. */
    private static GradientDrawable ring(int width, int strokeColor) {
        // The transparent fill leaves the middle see-through, so only the border is drawn over
        // whatever sits behind or inside the view.
        return bordered(Color.TRANSPARENT, strokeColor, width);
    }

    private static GradientDrawable linear(GradientDrawable.Orientation orientation, int[] colors, float radius) {
        // The orientation fixes the gradient axis, and the colours are spread evenly along it in
        // array order; the radius is clamped at 0 as in fill.
        GradientDrawable d = new GradientDrawable(orientation, colors);
        d.setCornerRadius(Math.max(radius, 0));
        return d;
    }

    /** Left to right. */
    private static GradientDrawable horizontal(int start, int end, float radius) {
        // Two-colour gradient with start at the left edge and end at the right.
        return linear(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end}, radius);
    }

    /** Top to bottom. */
    private static GradientDrawable vertical(int top, int bottom, float radius) {
        // Two-colour gradient with top at the upper edge and bottom at the lower edge.
        return linear(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, bottom}, radius);
    }

    private static GradientDrawable radiiOf(int start, int end, float[] radii) {
        // Same LEFT_RIGHT gradient as horizontal, but with per-corner radii passed through
        // unclamped instead of a single radius.
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
        d.setCornerRadii(radii);
        return d;
    }

    private static GradientDrawable gradientOvalOf(int[] colors) {
        // No corner radius is set because the OVAL shape ignores it; the colours run left to right
        // across the oval's bounds.
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        d.setShape(GradientDrawable.OVAL);
        return d;
    }

    private static GradientDrawable gradientWithStroke(float radius, int start, int end, int strokeColor, int width) {
        // Builds on horizontal so the radius clamp applies, then adds a solid border around the
        // gradient fill.
        GradientDrawable d = horizontal(start, end, radius);
        d.setStroke(width, strokeColor);
        return d;
    }

    private static int[] parse(String[] hex) {
        // Parses each hex string into the colour int at the same index; an empty array gives an
        // empty array, and a string Color.parseColor cannot read throws IllegalArgumentException,
        // so no partial result is returned.
        int[] colors = new int[hex.length];
        for (int i = 0; i < hex.length; i++) {
            colors[i] = Color.parseColor(hex[i]);
        }
        return colors;
    }

    /** The text drawn with a top-to-bottom colour gradient over height (0: the text size). */
    private static SpannableString gradientSpan(float height, String text, int start, int end) {
        // Null text becomes an empty SpannableString, so the span covers zero characters instead
        // of the call failing.
        SpannableString span = new SpannableString(text == null ? "" : text);
        // The span covers the whole text from 0 to its length; with EXCLUSIVE_EXCLUSIVE,
        // characters later inserted at either end are not covered.
        span.setSpan(new GradientSpan(height, start, end), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * As a CharacterStyle with UpdateAppearance it changes only how the characters are painted,
     * not their metrics, so line layout stays the same.
     */
    private static class GradientSpan extends CharacterStyle implements UpdateAppearance {
        /**
         * Gradient height in px; 0 or less falls back to the paint's text size at draw time.
         */
        private final float height;
        /**
         * Colour at y 0 of the shader; end is the colour at y equal to the height used.
         */
        private final int start;
        private final int end;

        GradientSpan(float height, int start, int end) {
            this.height = height;
            this.start = start;
            this.end = end;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // With height 0 and a 48 px text size the gradient runs from y 0 to 48; with height 30
            // the text size is ignored and 30 is used.
            float h = height > 0 ? height : tp.getTextSize();
            // A new shader is built on every draw-state update, so a changed text size is picked
            // up; CLAMP holds the end colour below h and the start colour above 0.
            tp.setShader(new LinearGradient(0, 0, 0, h, start, end, Shader.TileMode.CLAMP));
        }
    }

    // ---- solid rectangle ----
    public static GradientDrawable colorDrawable(int color) { return fill(color, 0); }
    /**
     * Solid rectangle aliases: each calls fill with radius 0, giving square corners.
     */
    public static GradientDrawable createColorDrawable(int color) { return fill(color, 0); }
    public static GradientDrawable createSolid(int color) { return fill(color, 0); }
    public static GradientDrawable createSolidDrawable(int color) { return fill(color, 0); }
    public static GradientDrawable solid(int color) { return fill(color, 0); }
    public static GradientDrawable solidDrawable(int color) { return fill(color, 0); }

    // ---- solid circle ----
    public static GradientDrawable circle(int color) { return fillOval(color); }
    /**
     * These pass only the colour to fillOval, so the shape's size comes entirely from the view's
     * bounds.
     */
    public static GradientDrawable createCircle(int color) { return fillOval(color); }
    public static GradientDrawable createOval(int color) { return fillOval(color); }
    public static GradientDrawable createOvalDrawable(int color) { return fillOval(color); }
    public static GradientDrawable oval(int color) { return fillOval(color); }

    // ---- solid rounded rectangle (color, radius) ----
    public static GradientDrawable corner(int color, float radius) { return fill(color, radius); }
    /**
     * The radius is taken as px; a negative value is clamped to 0 by fill.
     */
    public static GradientDrawable cornerDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createColorRoundDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createCornerBackground(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createRound(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createRoundDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createRoundRect(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createRoundRectDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createRoundSolid(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createRoundedBackground(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createRoundedDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createRoundedRect(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createSolidBackground(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createSolidDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable createSolidShape(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable getRoundDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable getRoundRectDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable roundColor(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable roundDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable roundRect(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable roundRectDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable roundedBackground(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable roundedDrawable(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable roundedRect(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable solidBackground(int color, float radius) { return fill(color, radius); }
    public static GradientDrawable solidRoundRect(int color, float radius) { return fill(color, radius); }
    /**
     * The colour is parsed from hex, but unlike the int-radius hex forms below, the float radius
     * is used as px with no dp conversion.
     */
    public static GradientDrawable createRoundDrawable(String color, float radius) { return fill(Color.parseColor(color), radius); }
    /**
     * Hex forms with an int radius convert it with dp first, so radiusDp 6 at density 3.0 becomes
     * 18 px.
     */
    public static GradientDrawable createHexRoundRect(String color, int radiusDp) { return fill(Color.parseColor(color), dp(radiusDp)); }
    public static GradientDrawable createSolidBackgroundHex(String color, int radiusDp) { return fill(Color.parseColor(color), dp(radiusDp)); }
    public static GradientDrawable solidRound(String color, int radiusDp) { return fill(Color.parseColor(color), dp(radiusDp)); }

    // ---- solid with per-corner radii (color, radii) ----
    public static GradientDrawable cornerDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    /**
     * The radii array is passed on unchanged, so {16,16,16,16,0,0,0,0} rounds only the top-left
     * and top-right corners.
     */
    public static GradientDrawable cornerRadiiDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable cornerRect(int color, float[] radii) { return fillRadii(color, radii); }
    /** strokeWidth 0 as callers pass it: a plain fill. */
    public static GradientDrawable cornerRect(int strokeWidth, int color, float[] radii) { return strokeRadii(color, color, strokeWidth, radii); }
    public static GradientDrawable createCornerBackground(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable createCornerDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable createCornerRect(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable createCornerShape(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable createCorners(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable createCornersDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable createRoundDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable createRoundRectDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable createRoundedDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable createSolidCorners(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable getCornerDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable getCornersDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable getRadiiDrawable(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable roundCorners(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable roundedBackground(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable roundedRectWithRadii(int color, float[] radii) { return fillRadii(color, radii); }
    public static GradientDrawable solidCornerRect(int color, float[] radii) { return fillRadii(color, radii); }

    // ---- rounded rectangle with a border (radius, fill, stroke colour, stroke width) ----
    public static GradientDrawable createBorderDrawable(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    /**
     * Argument order is radius, fill colour, stroke colour, width; whatever the name says, each
     * method here gives a solid fill with a border, not a gradient.
     */
    public static GradientDrawable createFillStrokeRoundRect(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable createGradientRect(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable createRoundRect(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable createRoundSolidStroke(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable createRoundedRectWithStroke(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable createStrokeBackground(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable createStrokeRoundRect(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable createStrokeShape(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable filledStrokeRoundRect(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable getRoundStrokeDrawable(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable roundRect(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable roundRectStroke(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable roundStroke(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable solidStrokeRound(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable strokeFillRect(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    public static GradientDrawable strokeRect(float radius, int fill, int strokeColor, int width) { return stroke(radius, fill, strokeColor, width); }
    /**
     * Only the radius is converted from dp; the stroke width stays in px.
     */
    public static GradientDrawable hexStrokeRect(int radiusDp, String fill, String strokeColor, int width) { return stroke(dp(radiusDp), Color.parseColor(fill), Color.parseColor(strokeColor), width); }

    // ---- border only (radius, stroke colour, stroke width) ----
    public static GradientDrawable cornerWithStroke(int radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    /**
     * Border-only forms pass a transparent fill to stroke, so the view's own background shows
     * through the middle; cornerWithStroke's int radius is widened to float.
     */
    public static GradientDrawable createRoundStroke(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable createStrokeDrawable(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable createStrokeRect(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable createStrokeRoundRect(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable getStrokeDrawable(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable getStrokeRoundDrawable(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable round(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable strokeBackground(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable strokeDrawable(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable strokeRect(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable strokeRound(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable strokeRoundRect(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }
    public static GradientDrawable strokeRoundRectDrawable(float radius, int strokeColor, int width) { return stroke(radius, Color.TRANSPARENT, strokeColor, width); }

    // ---- per-corner radii with a border ----
    public static GradientDrawable createStrokeCornerDrawable(int fill, int strokeColor, int width, float[] radii) { return strokeRadii(fill, strokeColor, width, radii); }
    /**
     * Transparent fill with per-corner radii; the argument order is stroke colour, width, radii.
     */
    public static GradientDrawable createStrokeCorners(int strokeColor, int width, float[] radii) { return strokeRadii(Color.TRANSPARENT, strokeColor, width, radii); }
    /**
     * Differs from createCornerDrawable(int, float[]) only by argument count: with three arguments
     * the first int is the stroke colour, not a fill colour.
     */
    public static GradientDrawable createCornerDrawable(int strokeColor, int width, float[] radii) { return strokeRadii(Color.TRANSPARENT, strokeColor, width, radii); }

    // ---- circle with a border (fill, stroke colour, stroke width) ----
    public static GradientDrawable circleBorder(int fill, int strokeColor, int width) { return bordered(fill, strokeColor, width); }
    /**
     * Argument order is fill, stroke colour, width, all ints; the two-int ring forms below share
     * names such as circleBorder and differ only in argument count.
     */
    public static GradientDrawable createFilledStroke(int fill, int strokeColor, int width) { return bordered(fill, strokeColor, width); }
    public static GradientDrawable createStroke(int fill, int strokeColor, int width) { return bordered(fill, strokeColor, width); }
    public static GradientDrawable createStrokedOval(int fill, int strokeColor, int width) { return bordered(fill, strokeColor, width); }
    public static GradientDrawable getOvalStrokeDrawable(int fill, int strokeColor, int width) { return bordered(fill, strokeColor, width); }
    public static GradientDrawable ovalStroke(int fill, int strokeColor, int width) { return bordered(fill, strokeColor, width); }
    public static GradientDrawable ovalWithStroke(int fill, int strokeColor, int width) { return bordered(fill, strokeColor, width); }

    // ---- ring around a round avatar (stroke width, stroke colour) ----
    public static GradientDrawable circleBorder(int width, int strokeColor) { return ring(width, strokeColor); }
    /**
     * Ring aliases take the width first and the colour second, the reverse of the border forms
     * above; both are ints, so swapping them still compiles.
     */
    public static GradientDrawable circleStroke(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable createBorderDrawable(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable createCircleBorder(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable createCircleDrawable(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable createCircleStroke(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable createOvalStroke(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable createStrokeCircle(int width, int strokeColor) { return ring(width, strokeColor); }
    /**
     * With two arguments this builds an oval ring, while the three-argument createStrokeDrawable
     * builds a rounded rectangle.
     */
    public static GradientDrawable createStrokeDrawable(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable createStrokeShape(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable getBorderDrawable(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable getOvalStrokeDrawable(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable ringBorder(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable strokeBackground(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable strokeBorder(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable strokeCircle(int width, int strokeColor) { return ring(width, strokeColor); }
    public static GradientDrawable strokeDrawable(int width, int strokeColor) { return ring(width, strokeColor); }

    // ---- left-to-right gradient (start, end, radius) ----
    public static GradientDrawable buttonGradient(int start, int end, float radius) { return horizontal(start, end, radius); }
    /**
     * Left-to-right aliases, all through horizontal; the radius is px and clamped at 0.
     */
    public static GradientDrawable createGradient(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable createGradientDrawable(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable createGradientRect(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable createGradientRound(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable createGradientRoundRect(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable createGradientRoundedRect(int start, int end, float radius) { return horizontal(start, end, radius); }
    /**
     * No border is added here despite the name; gradient-with-border shapes come from
     * gradientWithStroke's forms further down.
     */
    public static GradientDrawable createGradientStroke(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable createLinearGradient(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable createRoundGradient(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable getGradientDrawable(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable getGradientRoundDrawable(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradient(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradientBackground(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradientBackgroundDrawable(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradientButton(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradientCorner(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradientDrawable(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradientRect(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradientRound(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradientRoundRect(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable gradientRoundedRect(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable panelGradient(int start, int end, float radius) { return horizontal(start, end, radius); }
    public static GradientDrawable roundGradient(int start, int end, float radius) { return horizontal(start, end, radius); }
    /**
     * Uses the two theme colours fixed at class load; only the radius varies.
     */
    public static GradientDrawable createThemeRoundRect(float radius) { return horizontal(THEME_START, THEME_END, radius); }
    /**
     * The float radius stays in px; the int-radius hex forms that follow convert from dp.
     */
    public static GradientDrawable createGradientDrawable(String start, String end, float radius) { return horizontal(Color.parseColor(start), Color.parseColor(end), radius); }
    public static GradientDrawable createGradientBackground(String start, String end, int radiusDp) { return horizontal(Color.parseColor(start), Color.parseColor(end), dp(radiusDp)); }
    public static GradientDrawable gradientRoundHex(String start, String end, int radiusDp) { return horizontal(Color.parseColor(start), Color.parseColor(end), dp(radiusDp)); }
    public static GradientDrawable hexGradient(String start, String end, int radiusDp) { return horizontal(Color.parseColor(start), Color.parseColor(end), dp(radiusDp)); }

    // ---- top-to-bottom gradient (top, bottom, radius) ----
    public static GradientDrawable createBackground(int top, int bottom, float radius) { return vertical(top, bottom, radius); }
    /**
     * Top-to-bottom aliases through vertical: the first colour sits at the top edge, and the
     * radius is px, clamped at 0.
     */
    public static GradientDrawable createShape(int top, int bottom, float radius) { return vertical(top, bottom, radius); }
    public static GradientDrawable createShapeDrawable(int top, int bottom, float radius) { return vertical(top, bottom, radius); }
    public static GradientDrawable createVerticalGradient(int top, int bottom, float radius) { return vertical(top, bottom, radius); }
    public static GradientDrawable getShapeDrawable(int top, int bottom, float radius) { return vertical(top, bottom, radius); }
    public static GradientDrawable rectangle(int top, int bottom, float radius) { return vertical(top, bottom, radius); }
    public static GradientDrawable shadowGradient(int top, int bottom, float radius) { return vertical(top, bottom, radius); }
    public static GradientDrawable verticalGradient(int top, int bottom, float radius) { return vertical(top, bottom, radius); }

    // ---- left-to-right gradient with per-corner radii ----
    public static GradientDrawable cornerGradient(int start, int end, float[] radii) { return radiiOf(start, end, radii); }
    /**
     * Per-corner gradient aliases through radiiOf; the direction is always LEFT_RIGHT and the
     * radii array is not clamped.
     */
    public static GradientDrawable createCornerGradient(int start, int end, float[] radii) { return radiiOf(start, end, radii); }
    public static GradientDrawable createGradient(int start, int end, float[] radii) { return radiiOf(start, end, radii); }
    public static GradientDrawable createGradientWithRadii(int start, int end, float[] radii) { return radiiOf(start, end, radii); }
    public static GradientDrawable gradientCornerRect(int start, int end, float[] radii) { return radiiOf(start, end, radii); }
    public static GradientDrawable gradientCorners(int start, int end, float[] radii) { return radiiOf(start, end, radii); }
    public static GradientDrawable gradientRadii(int start, int end, float[] radii) { return radiiOf(start, end, radii); }
    /**
     * Chosen over the float-radius gradientRect when the third argument is an array.
     */
    public static GradientDrawable gradientRect(int start, int end, float[] radii) { return radiiOf(start, end, radii); }
    public static GradientDrawable gradientRectWithRadii(int start, int end, float[] radii) { return radiiOf(start, end, radii); }
    public static GradientDrawable radiiGradient(int start, int end, float[] radii) { return radiiOf(start, end, radii); }

    // ---- left-to-right gradient over several colours ----
    public static GradientDrawable createGradient(int[] colors) { return linear(GradientDrawable.Orientation.LEFT_RIGHT, colors, 0); }
    /**
     * Multi-colour forms spread the array evenly from left to right, so with three colours the
     * middle one lands at the horizontal centre; without a radius argument the corners are square.
     */
    public static GradientDrawable createGradientDrawable(int[] colors) { return linear(GradientDrawable.Orientation.LEFT_RIGHT, colors, 0); }
    public static GradientDrawable getGradientDrawable(int[] colors) { return linear(GradientDrawable.Orientation.LEFT_RIGHT, colors, 0); }
    public static GradientDrawable getGradientDrawable(int[] colors, float radius) { return linear(GradientDrawable.Orientation.LEFT_RIGHT, colors, radius); }
    public static GradientDrawable gradientBackground(int[] colors, float radius) { return linear(GradientDrawable.Orientation.LEFT_RIGHT, colors, radius); }
    public static GradientDrawable multiGradientDrawable(int[] colors, float radius) { return linear(GradientDrawable.Orientation.LEFT_RIGHT, colors, radius); }
    /**
     * parse reads every hex string before linear runs, so one bad entry throws before any drawable
     * is built; the radius goes through dp.
     */
    public static GradientDrawable multiGradient(String[] colors, int radiusDp) { return linear(GradientDrawable.Orientation.LEFT_RIGHT, parse(colors), dp(radiusDp)); }

    // ---- gradient circle ----
    public static GradientDrawable circleGradientDrawable(int[] colors) { return gradientOvalOf(colors); }
    /**
     * gradientOval wraps its two colours in a new array for gradientOvalOf, while
     * circleGradientDrawable passes the caller's array straight through.
     */
    public static GradientDrawable gradientOval(int start, int end) { return gradientOvalOf(new int[]{start, end}); }

    // ---- gradient with a border ----
    public static GradientDrawable createGradientStrokeDrawable(float radius, int start, int end, int strokeColor, int width) { return gradientWithStroke(radius, start, end, strokeColor, width); }
    /**
     * Passes radius 0, so the corners are square; createGradientStrokeDrawable above takes a
     * radius.
     */
    public static GradientDrawable gradientStroke(int start, int end, int strokeColor, int width) { return gradientWithStroke(0, start, end, strokeColor, width); }

    // ---- dashed border ----
    public static GradientDrawable dashedRoundRect(float radius, int width, int strokeColor, float dashWidth, float dashGap) {
        // Border only, because the fill is transparent; the radius is clamped at 0 through fill.
        GradientDrawable d = fill(Color.TRANSPARENT, radius);
        // dashWidth and dashGap are in px; GradientDrawable draws a solid line when dashWidth is
        // 0.
        d.setStroke(width, strokeColor, dashWidth, dashGap);
        return d;
    }

    // ---- text ----
    public static SpannableString createGradientText(float height, String text, int start, int end) { return gradientSpan(height, text, start, end); }
    /**
     * Height 0 makes GradientSpan fall back to the text size when drawing.
     */
    public static SpannableString gradientText(String text, int start, int end) { return gradientSpan(0, text, start, end); }
    /**
     * part goes through String.valueOf, so a number is passed on as its decimal text and a null
     * part becomes the string "null"; AppUtils.colorText does the styling.
     */
    public static SpannableString createColorSpan(String text, Object part, int color) { return AppUtils.colorText(text, String.valueOf(part), color); }
}
