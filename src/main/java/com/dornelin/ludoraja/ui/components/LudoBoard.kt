/*
 * Draws a square Ludo board image with the four players' tokens laid over it, and animates each
 * token along the track one cell at a time with sounds. LudoBoard divides the available width into
 * a 15 by 15 grid and passes the cell size to BaseAreaWithManualOffsets, which draws tokens still
 * at home, and to AnimatedTokenOnTrack, which draws tokens on the board. Both of them render
 * through TokenView. isTokenMovable reads the dice state and the current player to decide which
 * tokens pulse and get a white border. Every click is passed up through onTokenClick.
 */
package com.dornelin.ludoraja.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.dornelin.ludoraja.R
import com.dornelin.ludoraja.logic.CoordinateMapper
import com.dornelin.ludoraja.logic.LudoConstants
import com.dornelin.ludoraja.logic.SoundManager
import com.dornelin.ludoraja.model.GameState
import com.dornelin.ludoraja.model.PlayerColor
import com.dornelin.ludoraja.model.Token
import kotlinx.coroutines.delay

@Composable
fun LudoBoard(
    gameState: GameState,
    onTokenClick: (Token) -> Unit
) {
    val context = LocalContext.current
    // remember keeps the same SoundManager reference across recompositions instead of calling
    // getInstance each time.
    val soundManager = remember { SoundManager.getInstance(context) }

    BoxWithConstraints(
        modifier = Modifier
            .aspectRatio(1f)
            .fillMaxWidth()
    ) {
        // The board is 15 cells wide, and each base is 6 cells square; for example, 360dp of width
        // gives a 24dp cell and a 144dp base.
        val cellSize = maxWidth / 15
        val baseSize = cellSize * 6

        Image(
            painter = painterResource(id = R.drawable.ludo_board),
            contentDescription = "Ludo Board",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // The bases are drawn after the board image so that they sit on top of it: green top-left,
        // yellow top-right, blue bottom-right, red bottom-left.
        BaseAreaWithManualOffsets(Modifier.size(baseSize).align(Alignment.TopStart), PlayerColor.GREEN, cellSize, gameState, onTokenClick)
        BaseAreaWithManualOffsets(Modifier.size(baseSize).align(Alignment.TopEnd), PlayerColor.YELLOW, cellSize, gameState, onTokenClick)
        BaseAreaWithManualOffsets(Modifier.size(baseSize).align(Alignment.BottomEnd), PlayerColor.BLUE, cellSize, gameState, onTokenClick)
        BaseAreaWithManualOffsets(Modifier.size(baseSize).align(Alignment.BottomStart), PlayerColor.RED, cellSize, gameState, onTokenClick)

        // Every token gets an AnimatedTokenOnTrack, including tokens at home, which draw nothing
        // there unless they are returning. index % 4 + 1 gives slots 1 to 4, and a fifth token
        // would wrap back to slot 1.
        gameState.players.forEach { player ->
            player.tokens.forEachIndexed { index, token ->
                AnimatedTokenOnTrack(token, cellSize, (index % 4) + 1, gameState, soundManager, onTokenClick)
            }
        }
    }
}

@Composable
fun AnimatedTokenOnTrack(
    token: Token, 
    cellSize: Dp, 
    slot: Int, 
    gameState: GameState, 
    soundManager: SoundManager,
    onTokenClick: (Token) -> Unit
) {
    // Internal state to track the actual VISUAL progression
    var visualPosition by remember { mutableIntStateOf(token.position) }
    // Stays true for the whole kill sequence, so the token stays visible at -1 and its offset
    // tweens use 40 ms.
    var isAnimatingBack by remember { mutableStateOf(false) }

    // Keyed on the game position, so a new position cancels any running loop and restarts it from
    // the current visualPosition.
    LaunchedEffect(token.position) {
        if (token.position == -1) {
            if (visualPosition != -1) {
                isAnimatingBack = true
                
                // Wait in proportion to the last dice roll before the kill animation
                val totalAlertDelay = (gameState.lastDiceRoll.toLong() * 260L)
                delay(totalAlertDelay)
                
                soundManager.playTokenKill()
                
                // Step-by-step animation back to base
                while (visualPosition >= 0) {
                    visualPosition--
                    soundManager.playTokenMove()
                    delay(40) // Even faster for returning
                }
                // Once this flag is cleared with visualPosition at -1, the early return below
                // hides the token, and its base slot shows it instead.
                isAnimatingBack = false
                visualPosition = -1
            } else {
                // The token was already home, for example on first composition, so there is
                // nothing to animate.
                visualPosition = -1
            }
        } else {
            // Normal progression
            while (visualPosition < token.position) {
                // Each pass advances one cell; moving from 3 to 8 takes five steps and 1250 ms.
                if (visualPosition == -1) {
                    visualPosition = 0
                } else {
                    visualPosition++
                }
                
                soundManager.playTokenMove()
                // The home sound plays only when a step lands exactly on WIN_POSITION.
                if (visualPosition == LudoConstants.WIN_POSITION) soundManager.playTokenHome()
                
                // 250ms per step
                delay(250)
            }
        }
    }

    // Tokens at home are drawn by BaseAreaWithManualOffsets, so nothing is drawn here unless the
    // token is returning.
    if (visualPosition == -1 && !isAnimatingBack) return
    
    // A token that has reached the center (57) is not drawn on the board.
    if (visualPosition == LudoConstants.WIN_POSITION && !isAnimatingBack) {
        return
    }

    // Grid cells are turned into pixel offsets, so column 6 with a 24dp cell becomes 144dp. A
    // column of -1 is treated below as having no board cell.
    val (col, row) = CoordinateMapper.getCoordinates(visualPosition, token.ownerColor)
    
    // The 200 ms glide finishes within each 250 ms step, and the 40 ms glide matches the 40 ms
    // return delay, so the token settles before the next cell.
    val animatedX by animateDpAsState(
        targetValue = col * cellSize,
        animationSpec = tween(durationMillis = if (isAnimatingBack) 40 else 200, easing = LinearOutSlowInEasing),
        label = "token_x"
    )
    val animatedY by animateDpAsState(
        targetValue = row * cellSize,
        animationSpec = tween(durationMillis = if (isAnimatingBack) 40 else 200, easing = LinearOutSlowInEasing),
        label = "token_y"
    )

    if (col != -1) {
        // Movability is judged from the game position, not from the visual one, so a token can
        // pulse while it is still gliding.
        val isMovable = isTokenMovable(token, gameState)
        
        Box(
            modifier = Modifier
                .offset(animatedX, animatedY)
                .size(cellSize),
            contentAlignment = Alignment.Center
        ) {
            TokenView(token, cellSize, slot, isMovable, onTokenClick)
        }
    }
}

/**
 * A token at home can leave only on a 6; otherwise the roll must not pass WIN_POSITION. For
 * example, WIN_POSITION - 3 with a roll of 3 can move, but with a roll of 4 it cannot. Every token
 * returns false until the dice has been rolled, and only the current player's tokens can be
 * movable.
 */
private fun isTokenMovable(token: Token, gameState: GameState): Boolean {
    if (!gameState.isDiceRolled) return false
    if (token.ownerColor != gameState.currentPlayer.color) return false
    if (token.isFinished) return false
    val dice = gameState.lastDiceRoll
    if (token.position == -1) return dice == 6
    return (token.position + dice <= LudoConstants.WIN_POSITION)
}

@Composable
fun BaseAreaWithManualOffsets(modifier: Modifier, color: PlayerColor, cellSize: Dp, gameState: GameState, onTokenClick: (Token) -> Unit) {
    // If no player has this color, the list is empty and the base draws nothing.
    val player = gameState.players.find { it.color == color }
    val tokens = player?.tokens ?: emptyList()
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        tokens.forEachIndexed { index, token ->
            if (token.position == -1) {
                val slot = (index % 4) + 1
                val isMovable = isTokenMovable(token, gameState)
                
                // Offsets of the four slots inside the base
                val (ox, oy) = when (color) {
                    // Offsets are measured in cells from the top-left of this base box. All four
                    // colors use the same values because each box is already placed in its own
                    // corner; for example, slot 2 with a 24dp cell gives (91.2dp, 52.8dp).
                    PlayerColor.RED -> when (slot) {
                        1 -> cellSize * 2.1f to cellSize * 2.1f
                        2 -> cellSize * 3.8f to cellSize * 2.2f
                        3 -> cellSize * 2.2f to cellSize * 3.8f
                        4 -> cellSize * 3.8f to cellSize * 3.9f
                        else -> 0.dp to 0.dp
                    }
                    PlayerColor.GREEN -> when (slot) {
                        1 -> cellSize * 2.1f to cellSize * 2.1f
                        2 -> cellSize * 3.8f to cellSize * 2.2f
                        3 -> cellSize * 2.2f to cellSize * 3.8f
                        4 -> cellSize * 3.8f to cellSize * 3.9f
                        else -> 0.dp to 0.dp
                    }
                    PlayerColor.YELLOW -> when (slot) {
                        1 -> cellSize * 2.1f to cellSize * 2.1f
                        2 -> cellSize * 3.8f to cellSize * 2.2f
                        3 -> cellSize * 2.2f to cellSize * 3.8f
                        4 -> cellSize * 3.8f to cellSize * 3.9f
                        else -> 0.dp to 0.dp
                    }
                    PlayerColor.BLUE -> when (slot) {
                        1 -> cellSize * 2.1f to cellSize * 2.1f
                        2 -> cellSize * 3.8f to cellSize * 2.2f
                        3 -> cellSize * 2.2f to cellSize * 3.8f
                        4 -> cellSize * 3.8f to cellSize * 3.9f
                        else -> 1.dp to 1.dp
                    }
                }
                // Adjust position by half cell for centering
                val centerX = cellSize / 2
                val centerY = cellSize / 2
                
                // Subtracting half a cell centers the one-cell box on the slot point, so slot 2
                // above gets its top-left at (79.2dp, 40.8dp).
                Box(
                    modifier = Modifier
                        .offset(x = ox - centerX, y = oy - centerY)
                        .size(cellSize),
                    contentAlignment = Alignment.Center
                ) {
                    TokenView(token, cellSize, slot, isMovable, onTokenClick)
                }
            }
        }
    }
}

/**
 * Chooses the drawable from the owner's color and the slot, and any slot other than 1 to 3 uses
 * the fourth image. Clicks are always enabled, whether or not the token is movable.
 */
@Composable
fun TokenView(
    token: Token, 
    cellSize: Dp, 
    slot: Int = 1, 
    movable: Boolean = false,
    onClick: (Token) -> Unit
) {
    val resId = when (token.ownerColor) {
        PlayerColor.RED -> when(slot) { 1->R.drawable.token_red1; 2->R.drawable.token_red2; 3->R.drawable.token_red3; else->R.drawable.token_red4 }
        PlayerColor.GREEN -> when(slot) { 1->R.drawable.token_green1; 2->R.drawable.token_green2; 3->R.drawable.token_green3; else->R.drawable.token_green4 }
        PlayerColor.YELLOW -> when(slot) { 1->R.drawable.token_yellow1; 2->R.drawable.token_yellow2; 3->R.drawable.token_yellow3; else->R.drawable.token_yellow4 }
        PlayerColor.BLUE -> when(slot) { 1->R.drawable.token_blue1; 2->R.drawable.token_blue2; 3->R.drawable.token_blue3; else->R.drawable.token_blue4 }
    }
    
    // The transition runs for every token, scaling from 1 to 1.15 and back in 600 ms each way, but
    // the scale is applied only when the token is movable.
    val infiniteTransition = rememberInfiniteTransition(label = "movable_hint")
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(600, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )

    // Token takes exactly one cell
    Box(
        modifier = Modifier
            .size(cellSize)
            .scale(if (movable) scale else 1f)
            // Shadow for depth
            .shadow(
                elevation = if (movable) 10.dp else 3.dp,
                shape = CircleShape
            )
            // Border: white if movable, black for others
            .border(
                width = if (movable) 3.dp else 2.dp,
                color = if (movable) Color.White else Color.Black,
                shape = CircleShape
            )
            .padding(2.dp)
            .clip(CircleShape)
            .clickable(enabled = true) { onClick(token) },
        contentAlignment = Alignment.Center
    ) {
        // Fit keeps the image's proportions inside the padded, clipped circle.
        Image(
            painter = painterResource(id = resId),
            contentDescription = "Token",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}
