/*
 * Draws one of several rows, picked by kind: 0 lists an ad placement's debug fields, 1 draws a
 * clickable row with a checkbox and a label, 2 and 3 hand off to switch and state setting rows,
 * and every other kind, including the 4 set by the icon constructor, hands off to an icon row.
 * Each constructor packs its arguments into first, flag, action and extra, and invoke casts them
 * back for its branch. Pairing a kind with the wrong constructor arguments therefore throws
 * ClassCastException. invoke returns Unit once the branch finishes.
 */
package ad.helper2

import androidx.compose.foundation.layout.LayoutWeightElement
import app.ads.AdAccessState
import app.ads.AdDebugSnapshot
import app.ads.AdKind
import app.ads.AdPlacementState
import net.zalrenor.chuongchanhniem.R
import settings.IconSettingRow
import settings.SettingsStateRow
import app.settings2.SettingsUiState
import settings.SwitchSettingRow
import toggle.CheckedToggleLambda

// Several composable lambdas share this class; kind selects which body runs.
class AdScreenLambda : Function2<Any?, Any?, Any?> {
	/**
	 * Set to 1, 4 or 0 by the typed constructors, or passed in freely by the first one; any value
	 * outside 0 to 3 reaches the else branch.
	 */
	val kind: Int
	/**
	 * Holds the debug snapshot for kind 0, the modifier for 1, the label for 2, the settings state
	 * for 3 and the icon otherwise.
	 */
	val first: Any?
	val flag: Boolean
	/**
	 * Holds the AdKind for kind 0, the checked-change callback for 1, the click callback for 2 and
	 * 3, and the title string otherwise.
	 */
	val action: Any?
	val extra: Any?

	constructor(first: Any?, flag: Boolean, action: Function0<*>, extra: Any?, ignored: Int, kind: Int) {
		this.kind = kind
		this.first = first
		this.flag = flag
		this.action = action
		this.extra = extra
	}

	/**
	 * Kind 1 constructor: flag is the checked state, action receives the toggle, and extra is the
	 * label shown beside the checkbox.
	 */
	constructor(first: k0.t_2, action: Function1<*, *>, flag: Boolean, extra: String) {
		this.kind = 1
		this.first = first
		this.action = action
		this.flag = flag
		this.extra = extra
	}

	/**
	 * Kind 4 constructor; invoke has no case for 4, so these values are read in the else branch.
	 */
	constructor(first: x0.f_2, action: String, flag: Boolean, extra: Function0<*>, ignored: Int) {
		this.kind = 4
		this.first = first
		this.action = action
		this.flag = flag
		this.extra = extra
	}

	/**
	 * Kind 0 constructor: flag feeds the Enabled row, and action chooses which of the snapshot's
	 * eligibility decisions is shown.
	 */
	constructor(flag: Boolean, first: AdDebugSnapshot, action: AdKind, extra: AdPlacementState) {
		this.kind = 0
		this.flag = flag
		this.first = first
		this.action = action
		this.extra = extra
	}

	@Suppress("UNCHECKED_CAST")
	override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
		when (kind) {
			0 -> {
				val debugSnapshot = first as AdDebugSnapshot
				val kindValue = action as AdKind
				val placement = extra as AdPlacementState
				val baseComposer = composerArg as Y.m_2
				val changed = changedArg as Int
				// Example: changed = 6 gives 6 and 3 = 2, so parametersChanged is false; changed =
				// 7 gives 3, so it is true, and its low bit 1 becomes forceFlag.
				val parametersChanged = (changed and 3) != 2
				val forceFlag = changed and 1
				val composer = baseComposer as Y.s_2
				// Rows are emitted only when composer.N returns true for these two values;
				// otherwise only ui.components.Q is called.
				if (composer.N(forceFlag, parametersChanged)) {
					labeledRow(
						label = "Enabled",
						value = debugValueText(flag = flag, composer),
						modifier = null,
						composer,
						6
					)
					// Unlike the optional placement fields below, a missing decision is not shown
					// as N/A; it throws IllegalStateException naming the AdKind.
					val decision = debugSnapshot.eligibilityDecisions[kindValue]
						?: throw IllegalStateException(
							"Debug snapshot is missing an eligibility decision for " + kindValue.name
						)
					val accessState: AdAccessState = decision.accessState
					val eligibilityText: String
					// Only ELIGIBLE is shown as the localized allowed string; any other access
					// state is shown by its raw enum name.
					if (accessState == AdAccessState.ELIGIBLE) {
						eligibilityText = A1.f_2.i(
							composer,
							-54047955,
							R.string.ad_helper_debug_value_allowed,
							composer,
							false
						)
					} else {
						composer.W(-53973865)
						composer.p(false)
						eligibilityText = accessState.name
					}
					labeledRow(
						label = "Eligibility",
						value = eligibilityText,
						modifier = null,
						composer,
						6
					)
					labeledRow(
						label = "Status",
						value = placement.status.name,
						modifier = null,
						composer,
						6
					)
					labeledRow(
						label = "Requests",
						value = placement.requestCount.toString(),
						modifier = null,
						composer,
						6
					)
					labeledRow(
						label = "Retries",
						value = placement.retryCount.toString(),
						modifier = null,
						composer,
						6
					)
					labeledRow(
						label = "Failures",
						value = placement.failureCount.toString(),
						modifier = null,
						composer,
						6
					)
					labeledRow(
						label = "Impressions",
						value = placement.impressionCount.toString(),
						modifier = null,
						composer,
						6
					)
					// Nullable timestamps are converted with toLong and passed to
					// formatDisplayTime; a null one shows N/A, and last show and retry after
					// follow the same rule.
					val lastLoad: Number? = placement.lastLoadAt
					labeledRow(
						label = "Last load",
						value = if (lastLoad != null) {
							formatDisplayTime(
								timestamp = lastLoad.toLong()
							)
						} else {
							"N/A"
						},
						modifier = null,
						composer,
						6
					)
					val lastShow: Number? = placement.lastShowAt
					labeledRow(
						label = "Last show",
						value = if (lastShow != null) {
							formatDisplayTime(
								timestamp = lastShow.toLong()
							)
						} else {
							"N/A"
						},
						modifier = null,
						composer,
						6
					)
					val failureReason: String? = placement.failureReason
					labeledRow(
						label = "Failure reason",
						value = failureReason ?: "N/A",
						modifier = null,
						composer,
						6
					)
					val retryAfter: Number? = placement.retryAfterAt
					labeledRow(
						label = "Retry after",
						value = if (retryAfter != null) {
							formatDisplayTime(
								timestamp = retryAfter.toLong()
							)
						} else {
							"N/A"
						},
						modifier = null,
						composer,
						6
					)
				} else {
					ui.components.Q()
				}
			}

			1 -> {
				val modifierState = first as k0.t_2
				val onClick = action as Function1<Boolean, Unit>
				val label = extra as String
				val baseComposer = composerArg as Y.m_2
				val changed = changedArg as Int
				val parametersChanged = (changed and 3) != 2
				val forceFlag = changed and 1
				val composer = baseComposer as Y.s_2
				if (composer.N(forceFlag, parametersChanged)) {
					val fill = androidx.compose.foundation.layout.d_2.d(
						modifierState,
						1.0f
					)
					val onClickChanged = composer.f(onClick)
					val checked = flag
					// The row's click lambda is rebuilt only when composer.f or composer.g reports
					// a change, or when composer.K returns the Y.l_2.a marker; otherwise the value
					// from composer.K is reused, and a rebuilt one is handed to composer.h0.
					val shouldRemember = onClickChanged or composer.g(checked)
					var rowClick = composer.K()
					val empty = Y.l_2.a
					if (shouldRemember || rowClick === empty) {
						// Variant 0 serves the whole row, and variant 1 below serves the checkbox;
						// both are built from the same onClick and checked.
						rowClick = CheckedToggleLambda(
							onClick,
							checked,
							0
						)
						composer.h0(rowClick)
					}
					val clickable = androidx.compose.foundation.a_2.f(
						fill,
						false,
						null,
						null,
						rowClick as Function0<Unit>,
						7
					)
					val alignment = k0.d_2.u
					val rowColumn = B.A0_2.a(
						B.k_2.a,
						alignment,
						composer,
						48
					)
					// This hash is compared with composer.K below, and s1.c_2.l runs only when
					// composer.S is true or the two differ.
					val hashCode = java.lang.Long.hashCode(
						composer.T
					)
					val rowState = composer.l()
					val contentModifier = k0.a_2.c(
						composer,
						clickable
					)
					val setFactory = J0.j.b
					// The setters after this branch run in a fixed order, J0.j.f, e, g, then d;
					// the label column below repeats the same sequence with its own policy, state,
					// hash and modifier.
					composer.a0()
					if (composer.S) {
						composer.k(setFactory)
					} else {
						composer.k0()
					}
					val setRowColumn = J0.j.f
					Y.z_2.D(
						composer,
						rowColumn,
						setRowColumn
					)
					val setState = J0.j.e
					Y.z_2.D(
						composer,
						rowState,
						setState
					)
					val setHash = J0.j.g
					if (composer.S || composer.K() != hashCode) {
						s1.c_2.l(
							hashCode,
							composer,
							hashCode,
							setHash
						)
					}
					val setModifier = J0.j.d
					Y.z_2.D(
						composer,
						contentModifier,
						setModifier
					)
					// The checkbox keeps its own change check and stored lambda, separate from the
					// row's, although both depend on onClick and checked.
					val shouldClickPad = composer.f(onClick) or composer.g(checked)
					var boxClick = composer.K()
					if (shouldClickPad || boxClick === empty) {
						boxClick = CheckedToggleLambda(
							onClick,
							checked,
							1
						)
						composer.h0(boxClick)
					}
					val clickAction = boxClick as Function0<Unit>
					val qualifier = k0.q_2.a
					val padded = androidx.compose.foundation.a_2.f(
						qualifier,
						false,
						null,
						null,
						clickAction,
						7
					)

					val colorSchemeLocal = U.Y_2.a
					val primaryColor = (composer.j(colorSchemeLocal) as U.W_2).a
					val contentColorLocal = U.f0_2.a
					val contentColor = (composer.j(contentColorLocal) as r0.t_2).a
					val unspecified = r0.t_2.m
					val defaults = U.k1_2.p(composer.j(colorSchemeLocal) as U.W_2)
					val transparent = r0.t_2.l
					// Each color falls back to the default when it is unspecified (16L).
					val checkmarkColor = if (unspecified != 16L) unspecified else defaults.a
					val uncheckedCheckmarkColor = if (transparent != 16L) transparent else defaults.b
					// Example: if primaryColor equalled 16L, checkedBoxColor and
					// checkedBorderColor would come from defaults.c and defaults.h instead.
					val checkedBoxColor = if (primaryColor != 16L) primaryColor else defaults.c
					val uncheckedBoxColor = if (transparent != 16L) transparent else defaults.d
					val disabledCheckedBoxColor = if (unspecified != 16L) unspecified else defaults.e
					val disabledUncheckedBoxColor = if (transparent != 16L) transparent else defaults.f
					val disabledIndeterminateBoxColor = if (unspecified != 16L) unspecified else defaults.g
					val checkedBorderColor = if (primaryColor != 16L) primaryColor else defaults.h
					val uncheckedBorderColor = if (contentColor != 16L) contentColor else defaults.i
					val disabledBorderColor = if (unspecified != 16L) unspecified else defaults.j
					val disabledUncheckedBorderColor = if (unspecified != 16L) unspecified else defaults.k
					val disabledIndeterminateBorderColor = if (unspecified != 16L) unspecified else defaults.l
					U.V_2.a(
						checked,
						null,
						padded,
						false,
						U.Q(
							checkmarkColor,
							uncheckedCheckmarkColor,
							checkedBoxColor,
							uncheckedBoxColor,
							disabledCheckedBoxColor,
							disabledUncheckedBoxColor,
							disabledIndeterminateBoxColor,
							checkedBorderColor,
							uncheckedBorderColor,
							disabledBorderColor,
							disabledUncheckedBorderColor,
							disabledIndeterminateBorderColor
						),
						composer,
						48,
						40
					)
					B.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(qualifier, 10f))
					if (!(1.0f > 0.0)) {
						C.a_2.a("invalid weight; must be greater than zero")
					}
					// Weight 1.0f with fill true lets the label column take the row space left
					// after the earlier children.
					val element = LayoutWeightElement(1.0f, true)
					val columnPolicy = B.z_2.a(
						B.k_2.c,
						k0.d_2.w,
						composer,
						0
					)
					val columnHashCode = java.lang.Long.hashCode(
						composer.T
					)
					val columnState = composer.l()
					val columnModifier = k0.a_2.c(
						composer,
						element
					)
					composer.a0()
					if (composer.S) {
						composer.k(setFactory)
					} else {
						composer.k0()
					}
					Y.z_2.D(
						composer,
						columnPolicy,
						setRowColumn
					)
					Y.z_2.D(
						composer,
						columnState,
						setState
					)
					if (composer.S || composer.K() != columnHashCode) {
						s1.c_2.l(
							columnHashCode,
							composer,
							columnHashCode,
							setHash
						)
					}
					Y.z_2.D(
						composer,
						columnModifier,
						setModifier
					)
					val textStyle = (composer.j(U.G2_2.a) as U.F2_2).k
					U.w2_2.b(
						label,
						null,
						(composer.j(contentColorLocal) as r0.t_2).a,
						0L,
						null,
						null,
						0L,
						null,
						0L,
						0,
						false,
						0,
						0,
						null,
						textStyle,
						composer,
						0,
						0,
						65530
					)
					// The two p(true) calls pair with the two a0 calls above, closing the column
					// first and the row last.
					composer.p(true)
					composer.W(-1604084468)
					composer.p(false)
					composer.p(true)
				} else {
					ui.components.Q()
				}
			}

			2 -> {
				val label = first as String
				val onClick = action as Function0<Unit>
				val modifier = extra as k0.t_2
				val baseComposer = composerArg as Y.m_2
				// changedArg is not used here; the mask from Y.z_2.G(1) is passed instead, and the
				// branch for kind 3 and the else branch do the same.
				val updatedChanged = Y.z_2.G(1)
				SwitchSettingRow(
					label,
					flag,
					onClick,
					modifier,
					baseComposer,
					updatedChanged
				)
			}

			3 -> {
				val settings = first as SettingsUiState
				val onClick = action as Function0<Unit>
				val onOther = extra as Function0<Unit>
				val baseComposer = composerArg as Y.m_2
				val updatedChanged = Y.z_2.G(1)
				SettingsStateRow(
					settings,
					flag,
					onClick,
					onOther,
					baseComposer,
					updatedChanged
				)
			}

			else -> {
				// Reached by kind 4 from the icon constructor and by any other kind outside 0 to
				// 3; flag goes to IconSettingRow after the title.
				val icon = first as x0.f_2
				val title = action as String
				val onClick = extra as Function0<Unit>
				val baseComposer = composerArg as Y.m_2
				val updatedChanged = Y.z_2.G(1)
				IconSettingRow(
					icon,
					title,
					flag,
					onClick,
					baseComposer,
					updatedChanged
				)
			}
		}
		return Unit
	}
}
