// Stand-in for the Bullet SDK's page config (short name as written): the activity pages open in.
package com.bytedance.ies.bullet.service.base

import android.app.Activity

class k(val activityClass: Class<out Activity>)
