package com.ralvevex.app13351.fragment.feed.newsfeed
