// Stand-in for the cloud-command SDK's handler set (short name as called) that the APM start
// config takes; no command server exists here, so no command arrives.
package com.monitor.cloudmessage;

public class b_2 {
}
