package app.ads

/**
 * Decyzja o wyświetleniu i wstępnym wczytaniu reklamy.
 *
 * @property shouldShow Czy reklama powinna zostać pokazana.
 * @property shouldPreload Czy należy wstępnie wczytać reklamę.
 * @property result Wynik towarzyszący decyzji, może być pusty.
 */
data class ShowAdmission(
    val shouldShow: Boolean,
    val shouldPreload: Boolean,
    val result: AdBase?
)
