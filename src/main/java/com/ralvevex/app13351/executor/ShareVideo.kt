/*
 * Inputs for a video share: the video's name and the text sent with it.
 */
package com.ralvevex.app13351.executor

class ShareVideo(val videoName: String, val shareText: String)
