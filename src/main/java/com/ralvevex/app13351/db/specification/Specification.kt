/*
 * Empty marker type shared by all query specifications.
 */
package com.ralvevex.app13351.db.specification

interface Specification
