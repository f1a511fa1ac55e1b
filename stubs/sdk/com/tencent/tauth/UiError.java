// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth.UiError), which no registry serves: the
// error a failed QQ request reports. The stand-in never fails, so it carries nothing.
package com.tencent.tauth;

public class UiError {
}
