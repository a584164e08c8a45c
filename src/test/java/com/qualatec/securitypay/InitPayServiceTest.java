/*
 * Tests InitPayService with configs built here: each one is encrypted with Des, optionally signed,
 * then either parsed through the private parseXml by reflection or stored as twConfig.xml in the
 * files directory. Before each test the device is started, MobilePayerImpl is initialised with
 * application 109, and the public half of a new RSA key pair replaces CONFIG_PUBLICKEY; a second,
 * unrelated private key produces signatures that must fail. Signed content takes the form
 * encrypted config, "-", Base64 signature.
 */
package com.qualatec.securitypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualatec.TestDevice;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.test.MainActivity;
import com.qualatec.twOfflineSdk.bean.Goods;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** InitPayService: reading a config, the signed and unsigned forms, the stored config, the init record's sync. */
@RunWith(RobolectricTestRunner.class)
public class InitPayServiceTest {
	private static final String KEY = InitPayService.CONFIG_PUBLICKEY;
	private MainActivity main;
	private InitPayService service;
	private PrivateKey signer;
	private PrivateKey stranger;

	@Before
	public void init() throws Exception {
		main = TestDevice.start();
		// Init with appId 109 and a callback that does nothing; settle then runs the started
		// activities and the init's server exchange, which is how the init record is already
		// synced when a test begins.
		MobilePayerImpl.init(main, "109", (event, json) -> { });
		TestDevice.settle();
		service = InitPayService.getInstance();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		signer = keys.getPrivate();
		stranger = generator.generateKeyPair().getPrivate();
		// the server's key is not ours: the config signatures of this test are checked with a key of its own
		InitPayService.CONFIG_PUBLICKEY = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
	}

	@After
	public void restoreKey() {
		InitPayService.CONFIG_PUBLICKEY = KEY;
	}

	/** A config of application 209, as the server would send it (DES-encrypted), unsigned. */
	private static String config(String channel, String version, String time) {
		// Channel, version and time are the three values initConfig compares when choosing a
		// stored config. There are two paytypes: 100001 with appId and appKey properties and a
		// paygood carrying a payCode, and 100014 with a selfoff property and a paygood that has no
		// children. The newline inside the first paygood puts a text node among its children, and
		// the parser must step over it.
		return Des.encryption("<twpay><merchant merchantId=\"m9\" merchantName=\"商户\"/>"
				+ "<application applicationId=\"209\" applicationName=\"游戏\"/><channels channelsId=\"" + channel + "\"/>"
				+ "<portal operator=\"MM\"/><sync url=\"http://127.0.0.1:8765/twpay\"/><params versionTime=\"" + time + "\"/>"
				+ "<version versionCode=\"" + version + "\"/><service telephone=\"4001\"/><goodses>"
				+ "<goods goodsId=\"g1\" goodsName=\"金币\" price=\"6\"/><goods goodsId=\"g2\" goodsName=\"钻石\" price=\"12\"/>"
				+ "</goodses><payments><paytype id=\"100001\" name=\"MM\" currencyUnit=\"RMB\" operators=\"01\" province=\"00\">"
				+ "<channelpropertys><property name=\"appId\" value=\"mmApp\"/><property name=\"appKey\" value=\"mmKey\"/>"
				+ "</channelpropertys><paygoods><paygood goodsId=\"g1\" money=\"6\" cmccCode=\"c1\">\n<paypropertys>"
				+ "<property name=\"payCode\" value=\"p1\"/></paypropertys></paygood></paygoods></paytype>"
				+ "<paytype id=\"100014\" operators=\"00\" province=\"00\"><channelpropertys>"
				+ "<property name=\"selfoff\" value=\"80\"/></channelpropertys>"
				+ "<paygoods><paygood goodsId=\"g2\" money=\"12\"/></paygoods></paytype></payments></twpay>");
	}

	private static String config() {
		return config("8001", "1.0", "2016-02-03 04:05:06");
	}

	/**
	 * Signs the UTF-8 bytes of the encrypted text with SHA1withRSA and appends "-" followed by the
	 * Base64 signature.
	 */
	private static String signed(String content, PrivateKey key) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(content.getBytes(StandardCharsets.UTF_8));
		return content + "-" + Base64.getEncoder().encodeToString(signature.sign());
	}

	private TwPayConfig parse(String content) {
		TwPayConfig config = new TwPayConfig();
		// parseXml is private, so it is called by name; it fills the TwPayConfig passed in, which
		// is then returned for inspection.
		ReflectionHelpers.callInstanceMethod(service, "parseXml", ClassParameter.from(String.class, content),
				ClassParameter.from(TwPayConfig.class, config));
		return config;
	}

	@Test
	public void unsignedConfigIsParsedWhole() throws Exception {
		TwPayConfig c = parse(config());
		assertEquals("m9 商户 209 游戏 8001 MM http://127.0.0.1:8765/twpay 1.0 4001",
				String.join(" ", c.getMerchantId(), c.getMerchantName(), c.getApplicationId(), c.getApplicationName(),
						c.getChannelsId(), c.getPortal(), c.getUrl(), c.getVersionCode(), c.getTelephone()));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2016-02-03 04:05:06"), c.getVersionTime());
		StringBuilder goods = new StringBuilder();
		for (Goods g : c.getGoodses()) {
			goods.append(g.getGoodsId()).append(' ').append(g.getGoodsName()).append(' ').append(g.getPrice()).append(';');
		}
		assertEquals("g1 金币 6;g2 钻石 12;", goods.toString());
		assertEquals(2, c.getPaytypes().size());
		Paytype mm = c.getPaytypes().get(0);
		assertEquals("100001 MM RMB 01 00 mmApp mmKey", String.join(" ", mm.getId(), mm.getName(), mm.getCurrencyUnit(),
				mm.getOperators(), mm.getProvince(), mm.getAppId(), mm.getAppKey()));
		// The service's MM getters return the appId and appKey read from the first paytype's
		// channel properties.
		assertEquals("mmApp mmKey", service.getMMAppId() + " " + service.getMMAppKey());
		Paygoods g1 = mm.getPaygoods().get("g1");
		assertEquals("g1 6 c1 p1", String.join(" ", g1.getGoodsId(), g1.getMoney(), g1.getCmccCode(), g1.getPayCode()));
		Paytype selfOff = c.getPaytypes().get(1); // its paygood has no child nodes
		// selfoff is read as the paytype's sell-off value, which is 80 here.
		assertEquals("100014 80 12", selfOff.getId() + " " + selfOff.getSellOff() + " " + selfOff.getPaygoods().get("g2").getMoney());
		// Text that is not a config leaves the fields null instead of throwing.
		assertNull(parse("not a config").getApplicationId());
	}

	@Test
	public void signedConfigIsUsedOnlyWhenItVerifies() throws Exception {
		// A config signed with the wrong key yields nothing, while the matching key yields
		// application 209.
		assertNull(parse(signed(config(), stranger)).getApplicationId());
		assertEquals("209", parse(signed(config(), signer)).getApplicationId());
		// the server's answer: stored and taken only when it verifies
		File stored = new File(main.getFilesDir(), "twConfig.xml");
		TwPayConfig before = PaySettings.getInstance().getTwPayConfig();
		// A rejected answer returns false, keeps the very same config object and writes no file.
		assertFalse(service.processSettingMessageResult(signed(config(), stranger)));
		assertSame(before, PaySettings.getInstance().getTwPayConfig());
		assertFalse(stored.exists());
		String answer = signed(config(), signer);
		assertTrue(service.processSettingMessageResult(answer));
		assertEquals("209", PaySettings.getInstance().getTwPayConfig().getApplicationId());
		// The stored file holds the whole signed answer, signature included, so it is verified
		// again when initConfig reads it back.
		assertEquals(answer, new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
	}

	/** Stores a signed config, inits again and tells whose config was taken: "209" stored, "109" assets. */
	private String chosen(String channel, String version, String time) throws Exception {
		// Each call overwrites the previous file, so every case in the test below is judged on its
		// own.
		Files.write(new File(main.getFilesDir(), "twConfig.xml").toPath(),
				signed(config(channel, version, time), signer).getBytes(StandardCharsets.UTF_8));
		service.initConfig();
		return PaySettings.getInstance().getTwPayConfig().getApplicationId();
	}

	@Test
	public void initTakesStoredConfigOnlyForSameChannelVersionAndNoOlderTime() throws Exception {
		assertEquals("109", PaySettings.getInstance().getTwPayConfig().getApplicationId()); // nothing stored
		// An accepted case needs the same channel and version; changing the channel to 8002 or the
		// version to 1.1 is refused even with a later time, and a time one second before the
		// accepted one is refused too.
		assertEquals("209", chosen("8001", "1.0", "2015-01-01 00:00:00"));
		assertEquals("109", chosen("8002", "1.0", "2016-01-01 00:00:00"));
		assertEquals("109", chosen("8001", "1.1", "2016-01-01 00:00:00"));
		assertEquals("109", chosen("8001", "1.0", "2014-12-31 23:59:59"));
	}

	private int records(String file) {
		// Counts the records kept in the named PayResultHelper file.
		return PayResultHelper.getAllRecords(main, new String[] { file }).size();
	}

	@Test
	public void initRecordIsClearedOnlyOnServerSuccess() {
		// After init the record has moved from InitRecord to InitRecord_synced, which shows that
		// the server accepted it.
		assertEquals("0 1", records("InitRecord") + " " + records("InitRecord_synced")); // the server took it
		// From here tasks are dropped, so the InitRecord written by initConfig stays pending until
		// an answer is fed to processSyncPayRecordResult.
		ShadowPausedAsyncTask.overrideExecutor(task -> { }); // from here the server's answers are handed in by hand
		service.initConfig();
		// An answer other than "0000" returns false and keeps the pending record; "0000" then
		// moves it to the synced file, which gives the counts 0 and 2.
		assertFalse(service.processSyncPayRecordResult("1001"));
		assertEquals("1 1", records("InitRecord") + " " + records("InitRecord_synced"));
		assertTrue(service.processSyncPayRecordResult("0000"));
		assertEquals("0 2", records("InitRecord") + " " + records("InitRecord_synced"));
	}
}
