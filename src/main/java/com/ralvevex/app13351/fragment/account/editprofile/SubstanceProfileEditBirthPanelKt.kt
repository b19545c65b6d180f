package com.ralvevex.app13351.fragment.account.editprofile
