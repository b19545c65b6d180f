/*
 * Immutable inputs for an image share: name, caption text and optional logo.
 */
package com.ralvevex.app13351.executor

import java.io.File

data class ShareImage(val imageName: String, val text: String, val logoFile: File?)
