/*
 * Boots the game and drives each frame. create builds six scene2d stages, a zoomed
 * virtual-viewport camera for the game stage, an Ashley engine with its systems, the stage
 * controllers and one input multiplexer, then logs in to the game service; render, resize, pause
 * and dispose all rely on these fields, so create must run first. On each frame, render reads the
 * shared state held by StateSystem and picks which stages act and draw, whether the engine
 * advances, which song SoundSystem plays and which ad call the request handler gets.
 */
package com.syrobex.runkitty;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.syrobex.runkitty.ai.RandomMoveSystem;
import com.syrobex.runkitty.ai.SquareMoveSystem;
import com.syrobex.runkitty.controller.GameController;
import com.syrobex.runkitty.controller.GameStageController;
import com.syrobex.runkitty.controller.HudStageController;
import com.syrobex.runkitty.controller.MenuStageController;
import com.syrobex.runkitty.controller.PauseController;
import com.syrobex.runkitty.controller.ScoreScreenController;
import com.syrobex.runkitty.controller.TutorialController;
import com.syrobex.runkitty.inputs.InputManager;
import com.syrobex.runkitty.model.Player;
import com.syrobex.runkitty.systems.AbilitySystem;
import com.syrobex.runkitty.systems.MovementSystem;
import com.syrobex.runkitty.systems.PhasingSystem;
import com.syrobex.runkitty.systems.SoundSystem;
import com.syrobex.runkitty.systems.StateSystem;
import com.syrobex.runkitty.ui.Art;
import com.syrobex.runkitty.ui.screenhelper.OrthographicCameraWithVirtualViewport;
import com.syrobex.runkitty.ui.screenhelper.VirtualViewport;
import com.syrobex.runkitty.util.Constants;
import com.syrobex.runkitty.util.CustomTileRenderer;
import com.syrobex.runkitty.util.GamePreferences;

/**
 * Main game class; owns every stage, the engine and the camera, and picks what to update and
 * draw from the global game state.
 */
public class RunKittyRun extends ApplicationAdapter {
	private TiledMapRenderer mapRenderer;
	private Engine engine;
	private Stage gameStage, hudStage, menuStage, tutorialStage, pauseStage;
	private VirtualViewport virtualViewport;
	private OrthographicCamera camera, menuCamera;
	private OrthographicCameraWithVirtualViewport cam;
	private GameStageController gameStageController;
	private HudStageController hudStageController;
	private MenuStageController menuStageController;
	private TutorialController tutorialController;
	private PauseController pauseController;
	private ScoreScreenController scoreScreenController;
	private GameController game;
	private float realViewportWidth;  //width of the virtual viewport
	private float realViewportHeight; //height of the virtual viewport
	private Stage scoreStage;
	private GamePreferences preferences;
	private InputManager inputManager;
	/**
	 * render calls this handler on every frame, not just when the state changes.
	 */
	private IActivityRequestHandler myRequestHandler;
	private GameServiceInterface gameServiceInterface;

	/**
	 * Creates the game with the given ad handler and game service
	 */
	public RunKittyRun(IActivityRequestHandler myRequestHandler, GameServiceInterface gameServiceInterface) {
		this.myRequestHandler = myRequestHandler;
		this.gameServiceInterface = gameServiceInterface;
	}

	/**
	 * Called when the game is first created
	 */
	@Override
	public void create() {
		super.create();

		preferences = new GamePreferences();
		// Preferences are loaded before anything that receives them: the game controller, several
		// stage controllers and SoundSystem.
		preferences.loadPreferences();

		Art.load();

		//Stages with screen viewports
		gameStage = new Stage(new ScreenViewport());
		hudStage = new Stage(new ScreenViewport());
		menuStage = new Stage(new ScreenViewport());
		scoreStage = new Stage(new ScreenViewport());
		tutorialStage = new Stage(new ScreenViewport());
		pauseStage = new Stage(new ScreenViewport());

		//viewport
		virtualViewport = new VirtualViewport(Constants.VIRTUAL_WIDTH, Constants.VIRTUAL_HEIGHT);
		realViewportWidth = virtualViewport.getWidth();
		realViewportHeight = virtualViewport.getHeight();
		cam = new OrthographicCameraWithVirtualViewport(virtualViewport);
		cam.position.set(0, 0, 0);
		// A zoom of 2 makes the camera span twice the virtual width and height, four times the
		// area of world.
		cam.zoom = 2f;
		// The game stage draws through this camera instead of its own, and the map renderer is
		// pointed at it too, so actors and tiles share one view.
		gameStage.getViewport().setCamera(cam);

		//create the engine
		engine = new Engine();

		//create the players
		Array<Player> players = new Array<Player>();
		// This one array is shared by the game stage controller and the game controller.
		players.add(new Player("Sam", true));

		//create the cameras
		menuCamera = (OrthographicCamera) menuStage.getCamera();

		//Stages Controllers
		gameStageController = new GameStageController(gameStage, inputManager, players);
		// As entity listeners, these controllers are told whenever entities are added to or
		// removed from the engine.
		engine.addEntityListener(gameStageController);

		game = new GameController(engine, players, gameServiceInterface, preferences);

		hudStageController = HudStageController.init(hudStage, game, preferences);
		engine.addEntityListener(hudStageController);

		menuStageController = MenuStageController.init(menuStage, game, gameServiceInterface, preferences);
		scoreScreenController = ScoreScreenController.init(scoreStage, game, gameServiceInterface);
		tutorialController = TutorialController.init(tutorialStage, game, preferences);
		pauseController = PauseController.init(pauseStage, game);

		// The map comes from the game controller, so the renderer can only be built after it.
		mapRenderer = new CustomTileRenderer(game.getMap());
		mapRenderer.setView(cam);

		inputManager = new InputManager(cam, game);
		// InputMultiplexer offers each event to its processors in this order and stops at the
		// first that handles it, so the HUD sees touches before the game stage and the input
		// manager.
		Gdx.input.setInputProcessor(new InputMultiplexer(
				hudStage,
				gameStage,
				inputManager,
				menuStage,
				scoreStage,
				tutorialStage,
				pauseStage));

		engine.addSystem(new RandomMoveSystem());
		engine.addSystem(new SquareMoveSystem());
		engine.addSystem(new MovementSystem(game, this));
		engine.addSystem(new AbilitySystem());
		engine.addSystem(new PhasingSystem(game));

		// StateSystem has to be set up here, since the first render reads StateSystem.INSTANCE.
		StateSystem.init();
		SoundSystem.init(preferences);

		gameServiceInterface.login();

	}

	/**
	 * Called every frame to update and draw the game
	 */
	@Override
	public void render() {
		super.render();
		//clearScreen
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		float delta = Gdx.graphics.getDeltaTime();
		// Only RUNNING advances the engine and the input manager; in every other state things are
		// drawn without being simulated, so entities stay where they were.
		switch(StateSystem.INSTANCE.getCurrentState()) {
			case RUNNING:
				SoundSystem.playGameSong();
				engine.update(delta);
				inputManager.update(delta);
				gameStage.act();
				hudStage.act();
				tutorialStage.act();

				// Updating the camera before setView gives the map renderer this frame's matrices,
				// and the map is drawn first so the stages land on top of it.
				cam.update();

				mapRenderer.setView(cam);
				mapRenderer.render();

				gameStage.draw();
				hudStage.draw();
				tutorialStage.draw();

				myRequestHandler.showAds(false);
				break;
			case PAUSED:

				//draw the map screen
				mapRenderer.setView(cam);
				mapRenderer.render();

				tutorialStage.act();
				pauseStage.act();

				// The game stage draws here without act, so the last running frame stays frozen
				// under the pause stage; the HUD is not drawn while paused.
				gameStage.draw();
				tutorialStage.draw();
				pauseStage.draw();

				myRequestHandler.showAds(true);
				break;
			case STOPPED:
				SoundSystem.playMenuSong();
				menuStage.act();
				menuStage.draw();
				myRequestHandler.showAds(true);
				break;
			case SCORE:
				SoundSystem.playScoreSong();
				scoreStage.act();

				//draw the map screen
				mapRenderer.setView(cam);
				mapRenderer.render();

				gameStage.draw();
				scoreStage.draw();

				// A game count of 3 or 6 goes to showInter and 4 or 5 to showAds; a count of 0
				// also takes the showInter branch, and the call repeats on every frame spent in
				// SCORE.
				if(game.getGameCount() % 3 == 0){
					myRequestHandler.showInter(true);
				} else {
					myRequestHandler.showAds(true);
				}
				break;

		}
	}

	/**
	 * Called when the screen resize
	 * @param width of the new screen
	 * @param height of the new screen
	 */
	@Override
	public void resize(int width, int height) {
		Art.load();
		super.resize(width, height);

		// Every stage follows the new size.
		menuStage.getViewport().update(width, height, true);
		gameStage.getViewport().update(width, height, true);
		hudStage.getViewport().update(width, height, true);
		scoreStage.getViewport().update(width, height, true);
		tutorialStage.getViewport().update(width, height, true);
		pauseStage.getViewport().update(width, height, true);


	}


	/**
	 * Returns the camera that the game view draws with.
	 */
	public OrthographicCamera getCamera() {
		return cam;
	}

	@Override
	public void resume() {
		super.resume();
		Art.load();

		// Preferences are read again before SoundSystem is re-initialised, so sound is set up with
		// the freshly loaded values.
		preferences.loadPreferences();
		SoundSystem.resume();
		SoundSystem.init(preferences);
	}

	@Override
	public void pause() {
		super.pause();
		// Only a running game is paused and moved to PAUSED; in the menu, score or pause state the
		// state is left as it is, while sound pauses in every case.
		if(StateSystem.INSTANCE.getCurrentState() == StateSystem.GameState.RUNNING) {
			game.pause();
			StateSystem.INSTANCE.setCurrentState(StateSystem.GameState.PAUSED);
		}
		SoundSystem.pause();
	}

	/**
	 * Called when the game is destroyed; the stages and the map renderer release their batches.
	 */
	@Override
	public void dispose() {
		super.dispose();
		gameStage.dispose();
		hudStage.dispose();
		menuStage.dispose();
		scoreStage.dispose();
		tutorialStage.dispose();
		pauseStage.dispose();
		((CustomTileRenderer) mapRenderer).dispose();
	}

	public GamePreferences getPreferences() {
		return preferences;
	}
}
