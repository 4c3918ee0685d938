// Stand-in for the Unisus SDK's service marker: every service the UnisusServiceManager holds
// implements it.
package com.bytedance.unisus.uniservice

interface IUnisusService
