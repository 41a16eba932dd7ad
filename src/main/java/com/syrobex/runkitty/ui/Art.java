/*
 * Loads every shared asset for the UI into public static fields: the skin, music tracks, sound
 * effects, sprites cut from texture atlases, the hero animations and several fonts. Actors and
 * screens read these fields directly, so load, or init, which only calls it, must finish before
 * any of them is built, or the fields are still null. It calls Gdx.files and Gdx.audio, so it can
 * only run once the libGDX application has started. Font sizes are multiplied by Constants.scale,
 * so text grows and shrinks with that factor.
 */
package com.syrobex.runkitty.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.syrobex.runkitty.util.Constants;

public class Art {

	/**
	 * Skin read from a JSON description; scene2d widgets that take a skin use it.
	 */
	public static Skin skin;
	public static BitmapFont highscore_font_large;
	public static BitmapFont highscore_font_small;
	public static BitmapFont score_font;
	
	/**
	 * Music objects stream from their files as they play, unlike Sound objects, which are loaded
	 * into memory whole.
	 */
	public static Music game_music;
	public static Music menu_music;
	public static Music score_music;
	
	public static Sound go_sound;
	public static Sound quit_sound;
	public static Sound ding_sound;
	public static Sound clock_sound;
	public static Sound fade_sound;
	public static Sound game_over_sound;
	
	// Add sprites here
	public static Sprite enemy_square_sprite;
	public static Sprite enemy_triangle_sprite;
	public static Sprite powerup_time_bonus;
	
	public static Sprite mute_on_sprite;
	public static Sprite mute_off_sprite;
	public static Sprite play_button_sprite;
	public static Sprite quit_button_sprite;
	public static Sprite logo_sprite;
	public static Sprite menu_bg_sprite;
	public static Sprite achievement_sprite;
	public static Sprite leaderboard_sprite;
	public static Sprite pause_button_sprite;
	public static Sprite resume_button_sprite;
	public static Sprite vignette_sprite;
	public static Sprite fade_sprite;
	public static Sprite score_background_sprite;
	public static Sprite toggle_background_sprite;
	public static Sprite toggle_knob_sprite;
	public static Sprite shield_button_sprite;
	public static Sprite shield_cd_button_sprite;
	public static Sprite joystick_bg_sprite;
	public static Sprite joystick_knob_sprite;
	public static Sprite guide01_sprite;
	public static Sprite guide02_sprite;
	public static Sprite guide03_sprite;
	public static Sprite checkpoint_glow_sprite;
	public static Sprite pause_quit_sprite;
	public static Sprite pause_resume_sprite;
	
	/**
	 * Each sprite made from an atlas draws from that atlas's texture, so an atlas must stay alive
	 * as long as any sprite taken from it.
	 */
	public static TextureAtlas gameAtlas;
	public static TextureAtlas uiAtlas;
	public static TextureAtlas hero_idle_atlas;
	
	public static Animation hero_idle_animation;
	public static Animation hero_shield_animation;
	public static BitmapFont countdown_font;
	
	public static void load() {
		skin = new Skin(Gdx.files.internal("ui/uiskin.json"));
		
		//Music
		game_music = Gdx.audio.newMusic(Gdx.files.internal("music/game_planet_jumper.ogg"));
		menu_music = Gdx.audio.newMusic(Gdx.files.internal("music/menu_asteroid_fun.ogg"));
		score_music = Gdx.audio.newMusic(Gdx.files.internal("music/score_galactic_chase.ogg"));

		//Sound FX
		go_sound = Gdx.audio.newSound(Gdx.files.internal("sfx/sfx_button_go.ogg"));
		quit_sound = Gdx.audio.newSound(Gdx.files.internal("sfx/quit.ogg"));
		ding_sound = Gdx.audio.newSound(Gdx.files.internal("sfx/ding.ogg"));
		fade_sound = Gdx.audio.newSound(Gdx.files.internal("sfx/fade.ogg"));
		game_over_sound = Gdx.audio.newSound(Gdx.files.internal("sfx/sfx_gameover.ogg"));
		clock_sound = Gdx.audio.newSound(Gdx.files.internal("sfx/clock.ogg"));
		
		//Sprites
		gameAtlas = new TextureAtlas(Gdx.files.internal("sprites/atlas/enemy_sprites.atlas"));
		enemy_triangle_sprite = gameAtlas.createSprite("enemy");
		enemy_square_sprite = gameAtlas.createSprite("enemy_block");
		powerup_time_bonus = gameAtlas.createSprite("hourglass");

		hero_idle_atlas = new TextureAtlas(Gdx.files.internal("sprites/hero/hero_anim.atlas"));
		
		// findRegions gathers every region with this name, ordered by index, and each frame is
		// shown for 1/16 of a second, so the animation runs at 16 frames per second.
		hero_idle_animation = new Animation(1/16f, hero_idle_atlas.findRegions("hero_idle"));
		hero_shield_animation = new Animation(1/16f, hero_idle_atlas.findRegions("hero_shield"));
		
		uiAtlas = new TextureAtlas(Gdx.files.internal("ui/hd/menu_elements.atlas"));
		mute_on_sprite = uiAtlas.createSprite("sound_on");
		mute_off_sprite = uiAtlas.createSprite("sound_off");
		play_button_sprite = uiAtlas.createSprite("go_button");
		quit_button_sprite = uiAtlas.createSprite("quit_button");
		logo_sprite = uiAtlas.createSprite("rr_title_hd");
		menu_bg_sprite = uiAtlas.createSprite("rr_menu_hd");
		achievement_sprite = uiAtlas.createSprite("achievements");
		leaderboard_sprite = uiAtlas.createSprite("leaderboard");
		pause_button_sprite = uiAtlas.createSprite("pause");
		resume_button_sprite = uiAtlas.createSprite("resume");
		vignette_sprite = uiAtlas.createSprite("vignette_hd");
		fade_sprite = uiAtlas.createSprite("white_fade");
		score_background_sprite = uiAtlas.createSprite("end_scorebar");
		toggle_background_sprite = uiAtlas.createSprite("toggle_text");
		toggle_knob_sprite = uiAtlas.createSprite("toggle_core");
		shield_button_sprite = uiAtlas.createSprite("icon_shield");
		shield_cd_button_sprite = uiAtlas.createSprite("icon_shield_cd");
		joystick_bg_sprite = uiAtlas.createSprite("joystick_base");
		joystick_knob_sprite = uiAtlas.createSprite("joystick_core");
		guide01_sprite = uiAtlas.createSprite("guide01");
		guide02_sprite = uiAtlas.createSprite("guide02");
		guide03_sprite = uiAtlas.createSprite("guide03");
		checkpoint_glow_sprite = uiAtlas.createSprite("checkpoint_glow");
		pause_quit_sprite = uiAtlas.createSprite("pause_quit");
		pause_resume_sprite = uiAtlas.createSprite("pause_resume");
		
		
		// The generator renders a TrueType file into bitmap fonts at a chosen pixel size; with a
		// scale of 0.5 the size 85 becomes (int)42.5 = 42 pixels.
		FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("ui/fonts/kingrooster.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
		param.size = (int)(85 * Constants.scale);
		score_font = fontGenerator.generateFont(param);
		// The generator can be disposed once its fonts are made; the BitmapFonts it produced stay
		// usable.
		fontGenerator.dispose();
		
		// The same parameter object is reused, so only size changes between the fonts made from
		// this file.
		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("ui/fonts/rc.ttf"));
		param.size = (int)(85 * Constants.scale);
		countdown_font = fontGenerator.generateFont(param);
		
		// Each generateFont call makes a separate font at the size set just before it.
		param.size = (int)(20* Constants.scale);
		highscore_font_large = fontGenerator.generateFont(param);
		param.size = (int)(50 * Constants.scale);
		highscore_font_small = fontGenerator.generateFont(param);
		fontGenerator.dispose();
	}
	
	/**
	 * Entry point that just runs load.
	 */
	public static void init() {
		load();
	}
}
