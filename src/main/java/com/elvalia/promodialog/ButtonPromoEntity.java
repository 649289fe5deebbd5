package com.elvalia.promodialog;

/**
 * One promoted app as the promo button shows it: title, icon and store package.
 */
public class ButtonPromoEntity {
	final int titleId;
	final int iconId;
	final String packageName;

	ButtonPromoEntity(int titleId, int iconId, String packageName) {
		this.titleId = titleId;
		this.iconId = iconId;
		this.packageName = packageName;
	}
}
