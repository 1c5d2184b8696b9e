/*
 * Keeps the question tables and saved progress for a picture-guessing game. One HashMap holds the
 * table loaded last. initData fills it with one level's item names, keyed from 1, and getCategory
 * replaces it with the category entries. getQuestion, getTotalSubLevel and getRandomQuestionKey
 * therefore answer for whichever load came last. Scores, clue keys and achievements are counters
 * read, adjusted and saved through GameSettings one key at a time. Progress is kept as
 * pipe-delimited strings such as "|1|3|", which are appended to as work is finished and tested
 * with contains on "|n|".
 */
package com.valvira.tebakgambartersembunyi.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class DataManager {
	private Context _context;
	private SharedPreferences pref;
	/**
	 * Shared by every table loader and reader, so loading a level or the categories replaces what
	 * was there before.
	 */
	private HashMap<Integer, String> map;
	private int _level;
	
	/**
	 * Only this constructor sets _level. With the one-argument constructor, _level stays 0, so
	 * saveUnlockSubLevel and completeLevel use the key "unlock_sub_level_0".
	 */
	public DataManager(Context context, int level) {
		// this(context) must come first, as Java requires, and it also creates map before initData
		// fills it, because initData would fail on a null map.
		this(context);
		
		_level = level;
		
		// A level outside 1 to 11 matches no case in initData, so map stays empty and
		// getTotalSubLevel returns 0.
		initData(level);
	}
	
	/**
	 * Leaves map empty, so getTotalSubLevel returns 0 and getRandomQuestionKey returns an empty
	 * list until initData or getCategory fills it.
	 */
	public DataManager(Context context) {
		_context = context;
		pref = context.getSharedPreferences("#tekatekigambar", Context.MODE_PRIVATE);
		
		map = new HashMap<Integer, String>();
	}
	
	public int getAchievement(int level) {
		return GameSettings.getIntegerValue(_context, "achievement_"+level, 0);
	}
	
	/**
	 * Each level has its own counter under "achievement_" plus the level, starting from the
	 * default 0. Calling this twice for level 3 leaves 2 stored.
	 */
	public void addAchievement(int level) {
		int achievement = getAchievement(level);
		
		achievement++;
		
		GameSettings.saveIntegerValue(_context, "achievement_"+level, achievement);
	}
	
	public int getClueKey() {
		return GameSettings.getIntegerValue(_context, "clue_key", 0);
	}
	
	/**
	 * The argument is added as given, with no range check. A negative clue lowers the stored
	 * count.
	 */
	public void addClueKey(int clue) {
		int key = getClueKey();
		
		key += clue;
		
		GameSettings.saveIntegerValue(_context, "clue_key", key);
	}
	
	/**
	 * Nothing here keeps the count from going below zero. With 1 key stored, useClueKey(3) saves
	 * -2.
	 */
	public void useClueKey(int used) {
		int key = getClueKey();
		
		key -= used;
		
		GameSettings.saveIntegerValue(_context, "clue_key", key);
	}
	
	/**
	 * Equals the highest question key, because every table is keyed from 1 to n without gaps.
	 * After getCategory it is the number of categories instead.
	 */
	public int getTotalSubLevel() {
		return map.size();
	}
	
	public int getGameScore() {
		return GameSettings.getIntegerValue(_context, "game_score", 0);
	}
	
	/**
	 * Not clamped at zero: subtracting 30 from a score of 10 saves -20. The int arithmetic wraps
	 * on overflow.
	 */
	public void subGameScore(int score) {
		int currScore = getGameScore();
		
		currScore -= score;
		
		GameSettings.saveIntegerValue(_context, "game_score", currScore);
	}
	
	public void addGameScore(int score) {
		int currScore = getGameScore();
		
		currScore += score;
		
		GameSettings.saveIntegerValue(_context, "game_score", currScore);
	}
	
	/**
	 * Reads by the level argument, with an empty-string default. saveUnlockSubLevel writes under
	 * _level and starts from "|".
	 */
	public String getUnlockSubLevel(int level) {
		return GameSettings.getStringValue(_context, "unlock_sub_level_" + level, "");
	}
	
	public ArrayList<Integer> getRandomQuestionKey(int level) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		String unlockSubLevel = getUnlockSubLevel(level);
		// The loop relies on keys running from 1 to map.size(). With 5 questions and "|2|4|"
		// stored, the list holds 1, 3 and 5 before shuffling. With nothing stored, it holds all
		// five.
		int dataLen = map.size();
		// unlocked sub levels are stored as "|1|2|3|"; keep only the ones not yet solved
		for (int i = 1; i <= dataLen; i++) {
			if (!unlockSubLevel.toLowerCase().contains("|"+ i +"|"))
				list.add(i);
		}
		
		// Shuffled, so the order of unsolved questions differs between calls. When every question
		// is solved, the result is an empty list.
		Collections.shuffle(list);
		
		return list;
	}
	
	public String getQuestion(int key) {
		// HashMap.get gives null for a key with no entry, such as 0 or any key above
		// getTotalSubLevel.
		return map.get(key);
	}
	
	public boolean isUnlockCategory(int level, String lData) {
		// Only checks the string passed in. The surrounding pipes stop partial matches: level 1 is
		// found in "|1|11|" but not in "|11|".
		return lData.contains("|" + level + "|");
	}
	
	public String getUnlockLevel() {
		// The default "|1|" applies only when nothing is stored yet, so level 1 counts as unlocked
		// from the start.
		return GameSettings.getStringValue(_context, "unlock_level", "|1|");
	}
	
	public void saveUnlockSubLevel(int subLevel) {
		// Starts from "|" when nothing is stored. Saving 3 gives "|3|", then saving 5 gives
		// "|3|5|". There is no duplicate check, so a repeated save appends again, and
		// contains-based tests still behave the same.
		String s = GameSettings.getStringValue(_context, "unlock_sub_level_" + _level, "|");
		
		s += subLevel + "|";
		
		GameSettings.saveStringValue(_context, "unlock_sub_level_" + _level, s);
	}
	
	public void completeLevel(int level) {
		// Resets the solved list for _level, so getRandomQuestionKey offers every question of that
		// level again.
		GameSettings.saveStringValue(_context, "unlock_sub_level_" + _level, "|");
		
		String currLevel = getUnlockLevel();
		// Unlocks the next level by appending level + 1. Starting from the default,
		// completeLevel(1) stores "|1|2|".
		currLevel += (level +1) + "|";
		
		GameSettings.saveStringValue(_context, "unlock_level", currLevel);
		
		String completeLevel = GameSettings.getStringValue(_context, "complete_level", "|");
		// Records the finished level itself, so completeLevel(1) turns the default "|" into "|1|".
		// Calling it again appends "1|" a second time.
		completeLevel += level + "|";
		
		GameSettings.saveStringValue(_context, "complete_level", completeLevel);
	}
	
	public boolean isCompleteLevel(int level) {
		// The default "|" contains no "|n|" pattern, so no level counts as complete before
		// anything is saved.
		String completeLevel = GameSettings.getStringValue(_context, "complete_level", "|");
		return completeLevel.contains("|" + level+ "|");
	}

	public HashMap<Integer, String> getCategory() {
		// Clearing drops any loaded question table. After this call, getQuestion and
		// getTotalSubLevel work on the category entries.
		map.clear();
		
		// The number after the pipe equals the number of entries the matching loader puts in map.
		// For example, "Sayuran|50" goes with initSayuran's keys 1 to 50. Each key here matches
		// the level number that initData's switch uses.
		map.put(1, "Sayuran|50");
		map.put(2, "Serangga|35");
		map.put(3, "Hewan Laut|20");
		map.put(4, "Makanan|30");
		map.put(5, "Buah-Buahan|45");
		map.put(6, "Hewan|72");
		map.put(7, "Bangunan|12");
		map.put(8, "Kendaraan|14");
		map.put(9, "Hewan air tawar|21");
		map.put(10, "Alat & Benda|40");
		map.put(11, "Barang Elektronik|16");
		
		return map;
	}
	
	public void initData (int level) {
		// A level with no matching case leaves map exactly as it was, whether that is empty or a
		// table loaded earlier.
		switch (level) {
			case 1:
				initSayuran();
				break;
			case 2:
				initSerangga();
				break;
			case 3:
				initHewanLaut();
				break;
			case 4:
				initMakanan();
				break;
			case 5:
				initBuah();
				break;
			case 6:
				initHewan();
				break;
			case 7:
				initBangunan();
				break;
			case 8:
				initKendaraan();
				break;
			case 9:
				initHewanAirTawar();
				break;
			case 10:
				initBarangDanAlat();
				break;
			case 11:
				initBarangElektronik();
				break;
		}
	}
	
	private void initSayuran() {
		// Each loader clears first, so a shorter table never keeps stale keys from a longer one.
		// Loading 12 entries after 50 without clearing would leave keys 13 to 50 and a size of 50.
		map.clear();
		
		map.put(1, "Tomat");
		map.put(2, "Mentimun");
		map.put(3, "Pakcoy");
		map.put(4, "kubis");
		map.put(5, "kecipir");
		map.put(6, "kacang polong");
		map.put(7, "labu siam");
		map.put(8, "labu kuning");
		map.put(9, "buncis");
		map.put(10, "seledri");
		map.put(11, "terong ungu");
		map.put(12, "wortel");
		map.put(13, "jagung");
		map.put(14, "paprika");
		map.put(15, "Selada");
		map.put(16, "pare");
		map.put(17, "buncis");
		map.put(18, "bawang merah");
		map.put(19, "brokoli");
		map.put(20, "oyong");
		map.put(21, "kangkung");
		map.put(22, "kemangi");
		map.put(23, "bawang putih");
		map.put(24, "bawang bombay");
		map.put(25, "bawang daun");
		map.put(26, "Sawi Putih");
		map.put(27, "jamur tiram");
		map.put(28, "jamur merang");
		map.put(29, "jamur kancing");
		map.put(30, "jamur kuping");
		map.put(31, "Terong bulat");
		map.put(32, "Kacang hijau");
		map.put(33, "kacang tanah");
		map.put(34, "kacang panjang");
		map.put(35, "kacang kapri");
		map.put(36, "kacang hiris");
		map.put(37, "touge");
		map.put(38, "bayam");
		map.put(39, "sosin");
		map.put(40, "cabai merah");
		map.put(41, "cabai rawit");
		map.put(42, "cabai hijau");
		map.put(43, "melinjo");
		map.put(44, "kentang");
		map.put(45, "Lobak");
		map.put(46, "Genjer");
		map.put(47, "kembang kol");
		map.put(48, "Jengkol");
		map.put(49, "petai");
		map.put(50, "labu air");

	}

	private void initSerangga() {
		map.clear();
		
		map.put(1, "Jangkrik");
		map.put(2, "Capung");
		map.put(3, "Kalajengking");
		map.put(4, "Kecoak");
		map.put(5, "Kelabang");
		map.put(6, "Tarantula");
		map.put(7, "Kepik");
		map.put(8, "Kumbang tanduk");
		map.put(9, "Belalang");
		map.put(10, "Kutu Busuk");
		map.put(11, "Lalat Hijau");
		map.put(12, "Lebah");
		map.put(13, "Tawon");
		map.put(14, "Nyamuk");
		map.put(15, "Semut");
		map.put(16, "Rayap");
		map.put(17, "Belalang Sembah");
		map.put(18, "Kupu kupu");
		map.put(19, "Ulat");
		map.put(20, "ketonggeng");
		map.put(21, "Laba laba");
		map.put(22, "Tomcat");
		map.put(23, "Kaki Seribu");
		map.put(24, "Laron");
		map.put(25, "Undur undur");
		map.put(26, "Kunang kunang");
		map.put(27, "Ngengat");
		map.put(28, "Ulat bulu");
		map.put(29, "Turaes");
		map.put(30, "Kutu loncat");
		map.put(31, "lebah madu");
		map.put(32, "Tonggeret");
		map.put(33, "anjing tanah");
		map.put(34, "cocopet");
		map.put(35, "Ulat Sagu");
	}

	private void initHewanLaut() {
		map.clear();
		
		map.put(1, "Ikan badut");
		map.put(2, "Kuda laut");
		map.put(3, "Paus Pembunuh");
		map.put(4, "Sotong");
		map.put(5, "Gurita");
		map.put(6, "Ular laut");
		map.put(7, "Kerang");
		map.put(8, "Kelomang");
		map.put(9, "Lobster");
		map.put(10, "Lumba lumba");
		map.put(11, "Kepiting");
		map.put(12, "Bintang laut");
		map.put(13, "Ikan Buntal");
		map.put(14, "Ikan Hiu Putih");
		map.put(15, "Penyu");
		map.put(16, "Ubur ubur");
		map.put(17, "Ikan Marlin");
		map.put(18, "Anjing laut");
		map.put(19, "Singa laut");
		map.put(20, "Penguin");
	}

	private void initMakanan() {
		map.clear();
		
		map.put(1, "Tahu");
		map.put(2, "tempe");
		map.put(3, "bakwan");
		map.put(4, "bakso");
		map.put(5, "tape singkong");
		map.put(6, "kupat tahu");
		map.put(7, "gehu");
		map.put(8, "makroni");
		map.put(9, "donat");
		map.put(10, "kerupuk");
		map.put(11, "pizza");
		map.put(12, "bakpao");
		map.put(13, "surabi");
		map.put(14, "martabak telor");
		map.put(15, "roti bakar");
		map.put(16, "sosis bakar");
		map.put(17, "sosis");
		map.put(18, "es krim");
		map.put(19, "dodol");
		map.put(20, "ayam bakar");
		map.put(21, "sate");
		map.put(22, "ayam goreng");
		map.put(23, "mie bakso");
		map.put(24, "ikan bakar");
		map.put(25, "nasi goreng");
		map.put(26, "telor dadar");
		map.put(27, "sambal");
		map.put(28, "Jagung bakar");
		map.put(29, "dadar gulung");
		map.put(30, "kue balok");
	}

	private void initBuah() {
		map.clear();
		
		map.put(1, "Anggur hijau");
		map.put(2, "jeruk sankis");
		map.put(3, "apel merah");
		map.put(4, "black bery");
		map.put(5, "stroberi");
		map.put(6, "kiwi");
		map.put(7, "apel hijau");
		map.put(8, "kelapa");
		map.put(9, "manggis");
		map.put(10, "belimbing");
		map.put(11, "melon");
		map.put(12, "semangka");
		map.put(13, "nanas");
		map.put(14, "pisang");
		map.put(15, "ceri");
		map.put(16, "sawo");
		map.put(17, "pepaya");
		map.put(18, "durian");
		map.put(19, "nangka");
		map.put(20, "alpukat");
		map.put(21, "jeruk lemon");
		map.put(22, "jeruk lemon");
		map.put(23, "tomat");
		map.put(24, "salak");
		map.put(25, "delima");
		map.put(26, "sirsak");
		map.put(27, "duku");
		map.put(28, "lengkeng");
		map.put(29, "leci");
		map.put(30, "rambutan");
		map.put(31, "buah naga");
		map.put(32, "kesemek");
		map.put(33, "kurma");
		map.put(34, "markisa");
		map.put(35, "mangga");
		map.put(36, "jambu batu");
		map.put(37, "sukun");
		map.put(38, "jambu air");
		map.put(39, "melinjo");
		map.put(40, "belimbing");
		map.put(41, "belimbing wuluh");
		map.put(42, "kersen");
		map.put(43, "mengkudu");
		map.put(44, "ceremai");
		map.put(45, "aprikot");
		
	}

	/**
	 * Keys, not names, identify a question. A name that appears under two keys counts as two sub
	 * levels, each solved separately.
	 */
	private void initHewan() {
		map.clear();
		
		map.put(1, "Simpanse");
		map.put(2, "Mirkat");
		map.put(3, "Gagak");
		map.put(4, "Elang");
		map.put(5, "Tikus");
		map.put(6, "Tupai");
		map.put(7, "Tupai");
		map.put(8, "Lalat");
		map.put(9, "Bunglon");
		map.put(10, "Elang bondol");
		map.put(11, "Gajah");
		map.put(12, "Tikus");
		map.put(13, "Harimau");
		map.put(14, "Kucing");
		map.put(15, "Anjing");
		map.put(16, "Burung kakatua");
		map.put(17, "Angsa");
		map.put(18, "Kucing");
		map.put(19, "Elang");
		map.put(20, "Anjing laut");
		map.put(21, "Katak");
		map.put(22, "Sapi");
		map.put(23, "Flaminggo");
		map.put(24, "Lalat");
		map.put(25, "Merpati");
		map.put(26, "Bunglon");
		map.put(27, "Itik");
		map.put(28, "Gajah");
		map.put(29, "Singa");
		map.put(30, "Kambing");
		map.put(31, "Kambing gunung");
		map.put(32, "Anjing laut");
		map.put(33, "Jerapah");
		map.put(34, "Burung hantu");
		map.put(35, "Serigala");
		map.put(36, "Gorila");
		map.put(37, "Burung unta");
		map.put(38, "Kelinci");
		map.put(39, "Rubah");
		map.put(40, "Kadal");
		map.put(41, "Macan tutul");
		map.put(42, "Capung");
		map.put(43, "Merak");
		map.put(44, "Banteng");
		map.put(45, "Belalang");
		map.put(46, "Burung nuri");
		map.put(47, "Anak bebek");
		map.put(48, "Orang utan");
		map.put(49, "Gorila");
		map.put(50, "Ikan");
		map.put(51, "Rusa");
		map.put(52, "buaya");
		map.put(53, "kudanil");
		map.put(54, "badak");
		map.put(55, "landak");
		map.put(56, "beruang");
		map.put(57, "panda");
		map.put(58, "ular");
		map.put(59, "beruang kutub");
		map.put(60, "ular kobra");
		map.put(61, "trenggiling");
		map.put(62, "iguana");
		map.put(63, "koala");
		map.put(64, "kumbang");
		map.put(65, "kupu kupu");
		map.put(66, "lalat");
		map.put(67, "belalang");
		map.put(68, "ayam jago");
		map.put(69, "siput");
		map.put(70, "tapir");
		map.put(71, "macan kumbang");
		map.put(72, "kalong");
	}

	private void initBangunan() {
		map.clear();
		
		map.put(1, "Tajmahal");
		map.put(2, "Candi Borobudur");
		map.put(3, "Monas");
		map.put(4, "Candi Prambanan");
		map.put(5, "Kabah");
		map.put(6, "Rumah Tongkonan");
		map.put(7, "Menara visa");
		map.put(8, "Masjid");
		map.put(9, "Kelenteng");
		map.put(10, "Piramida");
		map.put(11, "Sphinx");
		map.put(12, "Jembatan");
		
	}

	private void initKendaraan() {
		map.clear();
		
		map.put(1, "Becak");
		map.put(2, "Bemo");
		map.put(3, "Kapal pesiar");
		map.put(4, "Helikopter");
		map.put(5, "Bus");
		map.put(6, "mikrolet");
		map.put(7, "truk");
		map.put(8, "Andong");
		map.put(9, "Pesawat");
		map.put(10, "Kereta api");
		map.put(11, "Tank baja");
		map.put(12, "Angkot");
		map.put(13, "sepeda");
		map.put(14, "motor");
	}

	private void initHewanAirTawar() {
		map.clear();

		map.put(1, "Ikan Lohan");
		map.put(2, "Ikan Mas Koki");
		map.put(3, "Ikan Cupang");
		map.put(4, "Ikan Arwana");
		map.put(5, "Ikan Mas");
		map.put(6, "Ikan Koi");
		map.put(7, "Ikan Mujair");
		map.put(8, "Ikan Lele");
		map.put(9, "Belut");
		map.put(10, "Ikan Gabus");
		map.put(11, "Kecebong");
		map.put(12, "Ikan Patin");
		map.put(13, "Udang");
		map.put(14, "Sidat");
		map.put(15, "Buaya");
		map.put(16, "Katak");
		map.put(17, "Labi labi");
		map.put(18, "Kepiting");
		map.put(19, "Keong Mas");
		map.put(20, "Remis");
		map.put(21, "Tutut");
	}

	/**
	 * Loaded by initData case 11, matching category key 11 with its count of 16.
	 */
	private void initBarangElektronik() {
		map.clear();

		map.put(1, "joystick");
		map.put(2, "belender");
		map.put(3, "bohlam");
		map.put(4, "bor listrik");
		map.put(5, "carger");
		map.put(6, "earphone");
		map.put(7, "handphone");
		map.put(8, "hardisk");
		map.put(9, "joystick");
		map.put(10, "kalkulator");
		map.put(11, "kamera");
		map.put(12, "stopwatch");
		map.put(13, "kaset");
		map.put(14, "keyboard");
		map.put(15, "kipas angin");
		map.put(16, "komputer");
	}

	/**
	 * Loaded by initData case 10, even though it sits after the case-11 loader in the file. Its 40
	 * keys match the count in category key 10.
	 */
	private void initBarangDanAlat() {
		map.clear();

		map.put(1, "kaca pembesar");
		map.put(2, "payung");
		map.put(3, "tempat pensil");
		map.put(4, "kamera");
		map.put(5, "tabung reaksi");
		map.put(6, "piano");
		map.put(7, "talenan");
		map.put(8, "bola bisbol");
		map.put(9, "bola tenis");
		map.put(10, "meteran");
		map.put(11, "stabilo");
		map.put(12, "penggiling daging");
		map.put(13, "pisau cukur");
		map.put(14, "perekat");
		map.put(15, "koper");
		map.put(16, "jangkar");
		map.put(17, "jam tangan");
		map.put(18, "buku catatan");
		map.put(19, "koas");
		map.put(20, "gunting");
		map.put(21, "piring");
		map.put(22, "raket tenis");
		map.put(23, "mistar");
		map.put(24, "pemukul bisbol");
		map.put(25, "kompas");
		map.put(26, "kacamata selam");
		map.put(27, "sisir");
		map.put(28, "helm pekerja");
		map.put(29, "sepatu kuda");
		map.put(30, "setrika");
		map.put(31, "cangkir");
		map.put(32, "peralatan makan");
		map.put(33, "peralatan makan");
		map.put(34, "berlian");
		map.put(35, "gembok");
		map.put(36, "mahkota");
		map.put(37, "obeng");
		map.put(38, "jam dinding");
		map.put(39, "sandal");
		map.put(40, "sepatu");
	}
}
