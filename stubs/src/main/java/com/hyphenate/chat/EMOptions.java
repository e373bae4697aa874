// Stand-in for Easemob IM SDK (com.hyphenate.chat.EMOptions).
package com.hyphenate.chat;

public class EMOptions {
}
