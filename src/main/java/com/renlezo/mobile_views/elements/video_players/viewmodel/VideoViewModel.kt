package com.renlezo.mobile_views.elements.video_players.viewmodel

/**
 * The foreground player's view model: the background one with the controls shown, and with sound
 * and no repeat, so the player can go full screen and reaches COMPLETE for the next-video overlay.
 */
class VideoViewModel : BackgroundVideoViewModel(background = false)
