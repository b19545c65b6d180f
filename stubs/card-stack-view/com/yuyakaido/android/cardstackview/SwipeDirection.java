// Stand-in for CardStackView 1.x (com.yuyakaido.android.cardstackview.SwipeDirection): where a card left the stack.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left,
    Right,
    Top,
    Bottom
}
