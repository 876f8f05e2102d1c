package util

import app.util.TrayPrefs

/** ServiceInit での TrayPrefs の名前です。 */
typealias ServiceHelper = TrayPrefs
