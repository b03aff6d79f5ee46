// Stand-in for the player SDK, which is not served here: the web player's web view client (only the library's own files use it).
package com.longtailvideo.jwplayer.core.web;

public class JWWebViewClient {
}
