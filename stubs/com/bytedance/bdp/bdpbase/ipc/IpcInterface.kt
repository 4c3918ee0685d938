// Stand-in for the mini-app SDK's IPC marker: an interface whose calls cross between the host and
// the mini-app side.
package com.bytedance.bdp.bdpbase.ipc

interface IpcInterface
