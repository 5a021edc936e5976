/*
 * Supplies a set of small Compose UI bodies behind one two-argument function object, choosing the
 * body by the integer id each instance holds. invoke() receives the composer and a boxed Integer
 * of change flags, then switches on id. In most cases it either emits one Text, one Icon or a
 * divider, or tells the composer to skip to the end of its group. Text cases look up a string
 * resource through the composer. Icon cases either load a drawable painter or build a vector image
 * once and cache it in a static field of another class, so later calls and other instances reuse
 * it. The only state is id, which is final and set in the constructors.
 */
package app.chime;

import E2.PathBuilder;

import java.util.ArrayList;

import net.zalrenor.chuongchanhniem.R;

import a7.UnitValue;

/**
 * Implements a two-argument function whose invoke() takes plain Objects, so the casts inside each
 * case are what enforce the argument types; a wrong type surfaces as a ClassCastException at call
 * time, not at compile time.
 */
public final class ChimeComposableLambda implements n7.Function2 {
   // Selects which composable body invoke() runs.
   public final int id;

   // Always selects case 3, whatever the argument.
   public ChimeComposableLambda(int id) {
       this.id = 3;
   }

    /**
     * Expects obj to be the composer and obj2 a boxed Integer of change flags. Every branch
     * returns the same UnitValue.instance, so callers get nothing back but the effects on the
     * composer.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {

        int id = this.id;
        // Fetched once before the switch because cases 0, 4 and 5 build their modifiers from it;
        // other cases ignore it.
        k0.ModifierCompanion modifier = k0.ModifierCompanion.instance;
        UnitValue unit = UnitValue.instance;
        Y.ComposerImpl composer;
        int changed;
        boolean shouldCompose;

        switch(id) {
            case 0:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                // Only the low two bits of the flags decide this: it is false just when they equal
                // 2. For example, changed 6 (binary 110) gives 6 & 3 = 2 and false, while 7 gives
                // 3 and true. The lowest bit is passed to shouldExecute separately, and the same
                // test is repeated in every case but 3.
                shouldCompose = (changed & 3) != 2;
                // When shouldExecute returns false, the body emits nothing and the else branch
                // calls skipToGroupEnd instead; every case except 3 follows this pair.
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    // Reads the cached vector from a static field of ContextConfigUtils; null
                    // means no call has built it yet, in this instance or any other.
                    x0.ImageVector diamondIcon = app.concurrency.ContextConfigUtils.diamondIcon;
                    // Builds the icon once and caches it.
                    if(diamondIcon == null) {
                        // All path coordinates below stay within 0 to 24, matching the 24.0F sizes
                        // passed here.
                        x0.ImageVectorBuilder builder = new x0.ImageVectorBuilder("Filled.Diamond", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = x0.VectorDefaults.defaultFillType;
                        long fillColor = r0.Color2.defaultColor;
                        r0.SolidColor fill = new r0.SolidColor(fillColor);
                        // Each facet gets its own path list and its own SolidColor of the same
                        // fillColor, so the five addPath calls add five separately filled shapes
                        // to the one builder.
                        ArrayList path = new ArrayList(32);
                        path.add(new x0.MoveTo(12.16F, 3.0F));
                        // Moves are relative. From (12.16, 3) this facet goes to (11.84, 3), then
                        // (9.21, 8.25), then (14.79, 8.25) before closing, making a four-point top
                        // facet.
                        path.add(new x0.RelativeLineTo(-0.32F, 0.0F));
                        path.add(new x0.RelativeLineTo(-2.63F, 5.25F));
                        path.add(new x0.RelativeLineTo(5.58F, 0.0F));
                        // One closePath node is shared by all five lists rather than created per
                        // path.
                        x0.CloseNode close = x0.CloseNode.closePath;
                        path.add(close);
                        x0.ImageVectorBuilder.addPath(builder, path, fill, 2);
                        fill = new r0.SolidColor(fillColor);
                        path = new ArrayList(32);
                        // Traced, this facet runs from (16.46, 8.25) to (21.62, 8.25), then to
                        // (19, 3), then to (13.84, 3).
                        path.add(new x0.MoveTo(16.46F, 8.25F));
                        path.add(new x0.RelativeLineTo(5.16F, 0.0F));
                        path.add(new x0.RelativeLineTo(-2.62F, -5.25F));
                        path.add(new x0.RelativeLineTo(-5.16F, 0.0F));
                        path.add(close);
                        x0.ImageVectorBuilder.addPath(builder, path, fill, 2);
                        fill = new r0.SolidColor(fillColor);
                        path = new ArrayList(32);
                        // Only three points: (21.38, 9.75), (12.75, 9.75) and (12.75, 20.1). This
                        // lower facet starts below the gap between y 8.25, where the top facets
                        // end, and y 9.75.
                        path.add(new x0.MoveTo(21.38F, 9.75F));
                        path.add(new x0.RelativeLineTo(-8.63F, 0.0F));
                        path.add(new x0.RelativeLineTo(0.0F, 10.35F));
                        path.add(close);
                        x0.ImageVectorBuilder.addPath(builder, path, fill, 2);
                        fill = new r0.SolidColor(fillColor);
                        path = new ArrayList(32);
                        // Mirrors the previous facet: (11.25, 20.1), (11.25, 9.75), (2.62, 9.75).
                        // The 1.5-unit gap between x 11.25 and 12.75 keeps the two apart.
                        path.add(new x0.MoveTo(11.25F, 20.1F));
                        path.add(new x0.RelativeLineTo(0.0F, -10.35F));
                        path.add(new x0.RelativeLineTo(-8.63F, 0.0F));
                        path.add(close);
                        x0.ImageVectorBuilder.addPath(builder, path, fill, 2);
                        fill = new r0.SolidColor(fillColor);
                        path = new ArrayList(32);
                        // Traced, this facet runs through (7.54, 8.25), (10.16, 3), (5, 3) and
                        // (2.38, 8.25).
                        path.add(new x0.MoveTo(7.54F, 8.25F));
                        path.add(new x0.RelativeLineTo(2.62F, -5.25F));
                        path.add(new x0.RelativeLineTo(-5.16F, 0.0F));
                        path.add(new x0.RelativeLineTo(-2.62F, 5.25F));
                        path.add(close);
                        x0.ImageVectorBuilder.addPath(builder, path, fill, 2);
                        diamondIcon = builder.build();
                        // Writing the built vector back to the static field makes the null check
                        // above true only until the first build completes.
                        app.concurrency.ContextConfigUtils.diamondIcon = diamondIcon;
                    }

                    // The premium title string doubles as the icon's content description; every
                    // other icon call here passes null for it.
                    String title = p7.StringResources.getString(composer, R.string.premium_title);
                    long tint = r0.Color2.contentColor;
                    U.IconKt.Icon(diamondIcon, title, androidx.compose.foundation.layout.d_2.m(modifier, 24), tint, composer, 3456, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                // Returning inside each case keeps control from falling through into the next one.
                return unit;
            case 1:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    // Text cases 1, 2, 6, 8 to 11, 16, 18, 20, 21 and 28 differ only in the string
                    // resource; each passes null for the style and the same trailing 0, 0, 131070.
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.warning_second_interval_title), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 2:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.warning_second_interval_desc), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 3:
                // Unlike every other case, this one casts to the Y.Composer interface rather than
                // ComposerImpl and makes no skip test. The flag Integer is only unboxed, so a null
                // obj2 still throws a NullPointerException.
                Y.Composer plainComposer = (Y.Composer)obj;
                ((Integer)obj2).intValue();
                // The incoming flags are not forwarded; Divider receives updateChangedFlags(1),
                // computed afresh on each call.
                app.settings2.Dividers.Divider(plainComposer, Y.ComposeFunctions.updateChangedFlags(1));
                return unit;
            case 4:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    String text = p7.StringResources.getString(composer, R.string.no_chime_this_day);
                    // Takes the current content color from the composition local and applies alpha
                    // 0.78, so the text follows the surrounding content color but is more
                    // transparent.
                    long textColor = r0.Color2.withAlpha(0.78F, ((r0.Color2)composer.consume(U.ContentColorLocal.key)).value);
                    // Only the font family is taken from the theme holder here, whereas cases 12,
                    // 13, 14 and 19 pass its whole textStyle.
                    U0.FontFamily style = ((U.TextStyleHolder)composer.consume(U.LocalAppTheme.key)).fontFamily;
                    // Unlike the plain text cases, this one passes a modifier, a color and a font
                    // family, and its trailing arguments are 48 and 65528 rather than 0 and
                    // 131070.
                    U.TextComposables.Text(text, androidx.compose.foundation.layout.a_2.l(modifier, 8, 5), textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 5:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    // Uses the same build-once pattern as case 0, but the cache is
                    // AlignmentStyle.moreVertIcon and the shape is built through a PathBuilder
                    // whose nodes are later handed to addPath.
                    x0.ImageVector moreVertIcon = a.AlignmentStyle.moreVertIcon;
                    // Builds the icon once and caches it.
                    if(moreVertIcon == null) {
                        x0.ImageVectorBuilder builder = new x0.ImageVectorBuilder("Filled.MoreVert", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = x0.VectorDefaults.defaultFillType;
                        r0.SolidColor fill = new r0.SolidColor(r0.Color2.defaultColor);
                        E2.PathBuilder pathBuilder = new PathBuilder(2);
                        // Each of the three subpaths traces a circle of radius 2 from its bottom
                        // point. This one starts at (12, 8), curves to (14, 6), then quads through
                        // (12, 4) and (10, 6) back to (12, 8), giving a dot centered at (12, 6).
                        pathBuilder.moveTo(12.0F, 8.0F);
                        pathBuilder.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.quadToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.quadToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.quadToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.close();
                        // Second dot, traced from (12, 10) through (10, 12), (12, 14) and (14,
                        // 12), centered at (12, 12).
                        pathBuilder.moveTo(12.0F, 10.0F);
                        pathBuilder.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.quadToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.quadToRelative(2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.quadToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.close();
                        // Third dot, the second one moved down 6 units, centered at (12, 18).
                        pathBuilder.moveTo(12.0F, 16.0F);
                        pathBuilder.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.quadToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.quadToRelative(2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.quadToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.close();
                        // All three dots go into one path with one fill, unlike case 0, which adds
                        // each facet separately.
                        x0.ImageVectorBuilder.addPath(builder, pathBuilder.nodes, fill, 2);
                        moreVertIcon = builder.build();
                        a.AlignmentStyle.moreVertIcon = moreVertIcon;
                    }

                    // The tint is the full current content color, without the alpha change applied
                    // in case 4.
                    long tint = ((r0.Color2)composer.consume(U.ContentColorLocal.key)).value;
                    U.IconKt.Icon(moreVertIcon, null, androidx.compose.foundation.layout.d_2.m(modifier, 18), tint, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 6:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.add_period), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 7:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    // A third cached vector, kept in AddBoxIcons.addBoxIcon and guarded by the
                    // same null test.
                    x0.ImageVector addBoxIcon = T4.AddBoxIcons.addBoxIcon;
                    // Builds the icon once and caches it.
                    if(addBoxIcon == null) {
                        x0.ImageVectorBuilder builder = new x0.ImageVectorBuilder("Filled.AddBox", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = x0.VectorDefaults.defaultFillType;
                        r0.SolidColor fill = new r0.SolidColor(r0.Color2.defaultColor);
                        E2.PathBuilder pathBuilder = new PathBuilder(2);
                        // The outer outline runs from (19, 3) to (5, 3), rounds each corner with a
                        // relative curve of about 2 units, goes down 14, across 14 and up to (21,
                        // 5), then curves back to (19, 3), a square from 3 to 21 on both axes.
                        pathBuilder.moveTo(19.0F, 3.0F);
                        pathBuilder.lineTo(5.0F, 3.0F);
                        pathBuilder.curveToRelative(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.verticalLineToRelative(14.0F);
                        pathBuilder.curveToRelative(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.horizontalLineToRelative(14.0F);
                        pathBuilder.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.lineTo(21.0F, 5.0F);
                        pathBuilder.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.close();
                        // The plus sign is traced from (17, 13). Its bars are 2 units thick: the
                        // horizontal one spans x 7 to 17 at y 11 to 13, and the vertical one spans
                        // y 7 to 17 at x 11 to 13.
                        pathBuilder.moveTo(17.0F, 13.0F);
                        pathBuilder.horizontalLineToRelative(-4.0F);
                        pathBuilder.verticalLineToRelative(4.0F);
                        pathBuilder.horizontalLineToRelative(-2.0F);
                        pathBuilder.verticalLineToRelative(-4.0F);
                        pathBuilder.lineTo(7.0F, 13.0F);
                        pathBuilder.verticalLineToRelative(-2.0F);
                        pathBuilder.horizontalLineToRelative(4.0F);
                        pathBuilder.lineTo(11.0F, 7.0F);
                        pathBuilder.horizontalLineToRelative(2.0F);
                        pathBuilder.verticalLineToRelative(4.0F);
                        pathBuilder.horizontalLineToRelative(4.0F);
                        pathBuilder.verticalLineToRelative(2.0F);
                        pathBuilder.close();
                        // Outline and plus sign sit in the same node list, so they are added as
                        // one path with one fill.
                        x0.ImageVectorBuilder.addPath(builder, pathBuilder.nodes, fill, 2);
                        addBoxIcon = builder.build();
                        T4.AddBoxIcons.addBoxIcon = addBoxIcon;
                    }

                    // Passes null for description and modifier, 0L for tint, and 48 and 12 as the
                    // trailing arguments, unlike the other icon calls, which supply a tint.
                    U.IconKt.Icon(addBoxIcon, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 8:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.active_period_set_all_day), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 9:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.clear_day), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 10:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.custom), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 11:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.setting_shake_to_play_bell), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 12:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    // Cases 12, 13, 14 and 19 pass the theme holder's textStyle, read from the
                    // LocalAppTheme composition local, and use 65534 instead of 131070 as the last
                    // argument.
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.language), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((U.TextStyleHolder)composer.consume(U.LocalAppTheme.key)).textStyle, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 13:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.select_theme_color), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((U.TextStyleHolder)composer.consume(U.LocalAppTheme.key)).textStyle, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 14:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.select_header_image), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((U.TextStyleHolder)composer.consume(U.LocalAppTheme.key)).textStyle, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 15:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    // Drawable icon cases 15, 23, 24, 25, 26 and the default differ only in the
                    // resource id; each is tinted with the current content color and has no
                    // description.
                    U.IconKt.Icon(app.settings.PainterResources.painterResource(R.drawable.ic_timer, composer, 6), null, null, ((r0.Color2)composer.consume(U.ContentColorLocal.key)).value, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 16:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.theme_color_picker_title), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 17:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(!composer.shouldExecute(changed & 1, shouldCompose)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 18:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.setting_shake_to_play_bell_info), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 19:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    // Shows the same setting_volume_adjustment string as case 20, but with the
                    // theme text style; case 20 passes none.
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.setting_volume_adjustment), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((U.TextStyleHolder)composer.consume(U.LocalAppTheme.key)).textStyle, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 20:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.setting_volume_adjustment), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 21:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.setting_volume_adjustment_info), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 22:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    // Gets its vector from ApplicationHolder.getIcon() instead of a drawable
                    // resource, with the same tint and trailing arguments as the painter cases.
                    U.IconKt.Icon(scheduling.ApplicationHolder.getIcon(), null, null, ((r0.Color2)composer.consume(U.ContentColorLocal.key)).value, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 23:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.IconKt.Icon(app.settings.PainterResources.painterResource(R.drawable.ic_swap, composer, 6), null, null, ((r0.Color2)composer.consume(U.ContentColorLocal.key)).value, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 24:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.IconKt.Icon(app.settings.PainterResources.painterResource(R.drawable.ic_edit, composer, 6), null, null, ((r0.Color2)composer.consume(U.ContentColorLocal.key)).value, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 25:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.IconKt.Icon(app.settings.PainterResources.painterResource(R.drawable.ic_sleep, composer, 6), null, null, ((r0.Color2)composer.consume(U.ContentColorLocal.key)).value, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 26:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    // Identical to case 24; both show ic_edit.
                    U.IconKt.Icon(app.settings.PainterResources.painterResource(R.drawable.ic_edit, composer, 6), null, null, ((r0.Color2)composer.consume(U.ContentColorLocal.key)).value, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 27:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(!composer.shouldExecute(changed & 1, shouldCompose)) {
                    composer.skipToGroupEnd();
                }

                return unit;
            case 28:
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.TextComposables.Text(p7.StringResources.getString(composer, R.string.share_app_platform_title), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                // Reached for id 29 and above and for any negative id, all of which render the
                // ic_info icon.
                composer = (Y.ComposerImpl)obj;
                changed = (Integer)obj2;
                shouldCompose = (changed & 3) != 2;
                if(composer.shouldExecute(changed & 1, shouldCompose)) {
                    U.IconKt.Icon(app.settings.PainterResources.painterResource(R.drawable.ic_info, composer, 6), null, null, ((r0.Color2)composer.consume(U.ContentColorLocal.key)).value, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }



    }

    /**
     * The only constructor that stores its argument; the byte parameter is never read and only
     * gives this overload a signature distinct from the one-argument constructor.
     */
    public ChimeComposableLambda(int id, byte marker) {
        this.id = id;
    }
}
