package data

import app.alarm.store.ListResult

/** 一覧画面での ListResult の名前です。 */
typealias DataResult = ListResult
