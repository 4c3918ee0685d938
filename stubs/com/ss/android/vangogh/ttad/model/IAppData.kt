// Stand-in for the dynamic-ad SDK's app-download fields of an ad model (Data implements them).
package com.ss.android.vangogh.ttad.model

interface IAppData {
    var modelType: Int
    var packageName: String?
    var downloadUrl: String?
    var downloadMode: Int
    var linkMode: Int
    var appName: String?
    var source: String?
    var sourceAvatar: String?
    var supportMultiple: Int
    var hideIfExist: Int
}
