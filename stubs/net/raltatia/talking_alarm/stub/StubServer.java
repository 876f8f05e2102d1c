package net.raltatia.talking_alarm.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 外部サーバーの代わりをする小さなローカル HTTP サーバー。
 * 気象庁の天気予報 (forecast) とアメダスの現在の観測値、内閣府が公開する「国民の祝日」CSV、
 * およびウェブ取得スロット (#H1-#H5) 用の小さなページを、stubs/data の固定ファイルから返す。
 * 実行時とテストでアプリの設定 (weather_url / holiday_url) をこのサーバーへ向けて使う。
 * <pre>
 *   GET /bosai/forecast/data/forecast/{office}.json  天気予報 (data/weather/forecast/{office}.json)
 *   GET /bosai/amedas/data/point/{station}/{yyyyMMdd_hh}.json
 *                                                    現在の観測値 (日時によらず data/weather/amedas/{station}.json)
 *   GET /chosei/shukujitsu/syukujitsu.csv            祝日一覧 (data/holiday/syukujitsu.csv, Shift_JIS で返す)
 *   GET /pages/{name}                                ページ (data/pages/{name})
 * </pre>
 * 起動 (プロジェクトのフォルダで): {@code java stubs/net/raltatia/talking_alarm/stub/StubServer.java [port] [data dir]}
 * (ビルド後は {@code java -cp target/classes net.raltatia.talking_alarm.stub.StubServer})。
 * アプリの設定: weather_url = http://127.0.0.1:port/bosai、
 * holiday_url = http://127.0.0.1:port/chosei/shukujitsu/syukujitsu.csv。
 */
public final class StubServer {

    /** 既定のポート番号 */
    public static final int DEFAULT_PORT = 8080;

    /** データファイルのフォルダ */
    private final File dataDir;

    /** 動作中のサーバー (停止中は null) */
    private HttpServer server;

    /**
     * 既定のデータフォルダ (システムプロパティ stub.data、なければ作業フォルダの stubs/data) で作る。
     */
    public StubServer() {
        this(new File(System.getProperty("stub.data", "stubs/data")));
    }

    /**
     * データフォルダを指定して作る。
     *
     * @param dataDir データファイルのフォルダ
     */
    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * ループバックアドレスで待ち受けを始める。
     *
     * @param port ポート番号 (0 なら空いているポート)
     * @return 実際に待ち受けるポート番号
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * 待ち受けを止める。
     */
    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * このサーバーのベースアドレス (例 http://127.0.0.1:8080)。
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * 要求されたパスに合うデータファイルを返す。ないものは 404。
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = null;
        String type = "application/json; charset=UTF-8";
        Charset charset = null;
        if (path.matches("/bosai/forecast/data/forecast/\\d+\\.json")) {
            file = new File(dataDir, "weather/forecast/" + path.substring(path.lastIndexOf('/') + 1));
        } else if (path.matches("/bosai/amedas/data/point/\\d+/\\d{8}_\\d{2}\\.json")) {
            // One fixed file per station stands for every three-hour block
            String station = path.split("/")[5];
            file = new File(dataDir, "weather/amedas/" + station + ".json");
        } else if (path.equals("/chosei/shukujitsu/syukujitsu.csv")) {
            // The publisher serves this list in Shift_JIS
            file = new File(dataDir, "holiday/syukujitsu.csv");
            type = "text/csv; charset=Shift_JIS";
            charset = Charset.forName("Shift_JIS");
        } else if (path.matches("/pages/[\\w-]+\\.html")) {
            file = new File(dataDir, path.substring(1));
            type = "text/html; charset=UTF-8";
        }
        byte[] body;
        int status;
        if (file != null && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            if (charset != null) {
                body = new String(body, StandardCharsets.UTF_8).getBytes(charset);
            }
            status = 200;
        } else {
            body = ("Not Found: " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * コマンドラインから起動する。引数: [ポート番号 (既定 8080)] [データフォルダ (既定 stubs/data)]
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer stub = args.length > 1 ? new StubServer(new File(args[1])) : new StubServer();
        stub.start(port);
        System.out.println("StubServer: " + stub.baseUrl() + " (data " + stub.dataDir.getAbsolutePath() + ")");
    }
}
