package iit.trust_certificate_verifier.verificator

import iit.trust_certificate_verifier.TrustedCertificatePack
import iit.trustlib.helper.log
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.invoke
import iit.trustssl.X509
import iit.trustssl.X509CRL
import iit.trustssl.x509.authorityCertificateLocations
import iit.trustssl.x509.authorityKeyIdentifier
import iit.trustssl.x509.crlDistributionPoints
import iit.trustssl.x509.isSelfIssued
import iit.trustssl.x509.sameAs
import iit.trustssl.x509.subjectKeyId

/**
 * Вспомогательный класс для выполнения построения цепочки сертификатов и извлечения списков отзыва сертификатов
 *
 * Класс берет сертификат и доверенные сертификаты и выполняет следующие шаги:
 * - проверяет если переданный сертификат самоподписан, а также
 * - проверяет если в списке из доверенных есть сертификат, выпущенные чьим открытым ключом подписан переданный:
 *   - переданный (x509) - SubjectKeyIdentifier из вышестоящего
 *   - вышестоящий - AuthorityKeyIdentifier из переданного
 * 
 * Если шаги 1 и 2 не выполнены, ищет AIA сертификата. Если AIA не получен, или берется пустой, считает операцию неуспешной
 * Если AIA полный, скачивает файл, используя метод fetchX509
 *
 * Для каждого сертификата ищет соответствующие списки отзыва по AuthorityKeyIdentifier, если не удалось найти локально, ищет CRLDP
 * так же, как и в случае с сертификатами
 *
 * @param x509 сертификат, для которого нужно получить цепочку доверия
 * @param trustedCertificates список доверенных сертификатов, относительно которых строится цепочка
 * @param fetchX509 функция загрузки файла сертификата по списку AIA, completion - опциональный X509
 * @param fetchX509CRL функция загрузки списка отзыва, completion - опциональный X509CRL
 * @param log объект логирования событий
 * @param workQueue внутренняя очередь исполнения всех обработчиков
 * @param completion функция завершения построения цепочки сертификатов с двумя возможными значениями:
 *    null - цепочка не построена или присутствует вышестоящий неизвестный сертификат без AIA
 *    Chain - цепочка построена успешно с ноль и более списками отзыва
 */
class X509ChainBuilder(
    val x509: X509,
    private val trustedCertificates: TrustedCertificatePack,
    private val fetchX509: (List<String>, ((X509?) -> Unit)) -> AutoCloseable,
    private val fetchX509CRL: (List<String>, ((X509CRL?) -> Unit)) -> AutoCloseable,
    private val log: (LogLevel, String) -> Unit,
    private val workQueue: DispatchQueue,
    val completion: ((Pair<List<X509>, List<X509CRL>>?) -> Unit)
) : AutoCloseable {

    // текущая незавершенная задача скачивания сертификатов
    private var fetchCerTask: AutoCloseable? = null
    // текущая незавершенная задача скачивания списков отзыва
    private var fetchCRLTask: AutoCloseable? = null
    // флаг указывающий что completion в стадии вызова/вызван
    private var isCompleted = false

    // последний найденный доверенный сертификат
    // если последний сертификат цепочки не совпадает с ним,
    // цепочка не будет построена (completion(null))
    private var lastTrustedCertificate: X509? = null

    // результирующая цепочка
    private val chain = mutableListOf<X509>()

    // дополнительные списки отзыва, найденные локально или скачанные из CRL distribution point
    private val crls = mutableListOf<X509CRL>()

    override fun close() {
        // Cancellation is posted to workQueue so it runs in order with the fetch callbacks and
        // reports null if the build is still running.
        workQueue.invoke {
            completeBuildChain(false)
        }
    }

    private fun cancelTasks()
    {
        fetchCerTask?.close()
        fetchCerTask = null

        fetchCRLTask?.close()
        fetchCRLTask = null
    }

    init {
        workQueue.invoke {
            begin()
        }
    }

    /**
     * Начальный обработчик построения цепочки, обрабатывает сам себя
     */
    private fun begin() {
        log(LogLevel.DEBUG, String.log("Chain building: построение цепочки"))
        assert(chain.isEmpty())
        assert(crls.isEmpty())
        // Lets a starting certificate that is itself trusted pass the final sameAs check when it
        // is self-issued.
        lastTrustedCertificate = x509.subjectKeyId?.let { trustedCertificates.findCertificate(it) }

        handleCertificate(x509)
    }

    /**
     * Обрабатывает очередной сертификат в цепочке
     *
     * @param cert Очередной сертификат
     * @return обрабатывает сам себя
     */
    private fun handleCertificate(cert: X509) {
        log(LogLevel.DEBUG, String.log("Chain building: обработка очередного сертификата в цепочке (${cert.subjectCommonName ?: "???"})"))
        if (cert.isSelfIssued) {
            log(
                LogLevel.DEBUG,
                String.log("Chain building: текущий сертификат является корневым - цепочка построена")
            )

            // The chain holds only issuers, so the starting certificate appears in it only when it
            // is itself self-issued.
            if (chain.isEmpty())
                chain.add(x509)

            completeBuildChain(true)
            return
        }

        val authorityKeyIdentifier = cert.authorityKeyIdentifier
        if (authorityKeyIdentifier == null) {
            log(
                LogLevel.ERROR,
                String.log("Chain building: не удалось получить данные издателя для текущего сертификата")
            )
            completeBuildChain(false)
            return
        }

        val trustedIssuer = trustedCertificates.findCertificate(authorityKeyIdentifier)
        var fetchCerLocations = if (trustedIssuer != null) {
            log(
                LogLevel.DEBUG,
                String.log("Chain building: найден доверенный сертификат издателя для текущего сертификата")
            )
            chain.add(trustedIssuer)
            lastTrustedCertificate = trustedIssuer
            null
        } else {
            // An empty AIA list counts the same as a missing one.
            cert.authorityCertificateLocations?.let {
                if (it.isEmpty()) null else it
            } ?: kotlin.run {
                log(
                    LogLevel.ERROR,
                    String.log("Chain building: не удалось получить список AIA для текущего сертификата")
                )
                completeBuildChain(false)
                // Non-local return from the inline run block exits handleCertificate, so neither
                // fetch starts.
                return
            }
        }

        fetchCerLocations?.let {
            fetchCertificate(it)
        }

        // The CRL is looked up by the same AuthorityKeyIdentifier, so it belongs to this
        // certificate's issuer. It is fetched alongside the issuer certificate.
        val localCRL = trustedCertificates.findCRL(authorityKeyIdentifier)
        var fetchCRLLocations = if (localCRL != null) {
            log(
                LogLevel.DEBUG,
                String.log("Chain building: найден локальный CRL-файл для текущего сертификата")
            )
            crls.add(localCRL)
            null
        } else {
            // A missing or empty CRLDP is not an error; the certificate simply gets no CRL.
            cert.crlDistributionPoints?.let {
                if (it.isEmpty()) null else it
            }
        }

        fetchCRLLocations?.let {
            fetchCRLFile(it)
        }
        // With no fetch started (trusted issuer found, and a local CRL or no CRLDP), the issuer
        // just added is processed straight away.
        if (fetchCerTask == null && fetchCRLTask == null) {
            handleCertificate(chain.last())
        }
    }

    /**
     * Загружает файл сертификата и продолжает обработку цепочки
     *
     * @param location список расположений сертификата, полученный из AIA
     */
    private fun fetchCertificate(location: List<String>) {
        log(
            LogLevel.DEBUG,
            String.log("Chain building: загрузка сертификата издателя из AIA (${location.size})")
        )
        // lateinit lets the callback compare against its own handle, which only exists once
        // fetchX509 returns.
        lateinit var task: AutoCloseable
        task = fetchX509(location) { cer ->
            workQueue.invoke {
                // Identity check against the current handle drops results from a cancelled or
                // finished fetch, since cancelTasks nulls the field before any late callback
                // reaches the queue.
                if (fetchCerTask !== task)
                    return@invoke
                fetchCerTask = null

                if (cer == null) {
                    log(
                        LogLevel.ERROR,
                        String.log("Chain building: не удалось загрузить сертификат издателя для текущего сертификата из списка AIA")
                    )
                    completeBuildChain(false)
                    return@invoke
                }
                chain.add(cer)
                // The chain advances only when both fetches for this certificate are done, so
                // whichever finishes last continues with the newly added issuer.
                if (fetchCRLTask == null)
                    handleCertificate(chain.last())
            }
        }
        fetchCerTask = task
    }

    /**
     * Загружает список отзыва из расположения, полученного из CRLDP сертификата
     *
     * @param location список расположений списка отзыва из CRLDP
     */
    private fun fetchCRLFile(location: List<String>)
    {
        log(
            LogLevel.DEBUG,
            String.log("Chain building: загрузка CRL-файла из CRLDP (${location.size})")
        )
        lateinit var task: AutoCloseable
        task = fetchX509CRL(location) { crl ->
            workQueue.invoke {
                if (fetchCRLTask !== task)
                    return@invoke

                fetchCRLTask = null

                // A failed CRL download fails the whole chain, unlike a certificate with no CRLDP
                // at all.
                if (crl == null)
                {
                    log(
                        LogLevel.ERROR,
                        String.log("Chain building: не удалось загрузить CRL-файл для текущего сертификата из CRLDP")
                    )

                    completeBuildChain(false)
                    return@invoke
                }
                crls.add(crl)
                // Same rule as the certificate fetch: only the last of the two pending fetches
                // resumes the chain.
                if (fetchCerTask == null)
                    handleCertificate(chain.last())
            }
        }
        fetchCRLTask = task
    }

    /**
     * Завершает построение цепочки
     *
     * В случае успешного завершения делает следующую проверку:
     *  - цепочка доверия: последний сертификат цепочки - тот же что lastTrustedCertificate
     *
     * @param successfully результат построения, если false - сразу возвращает null, в противном случае завершает проверки
     */
    private fun completeBuildChain(successfully: Boolean)
    {
        // completion is called at most once. Later calls, such as close() after a finished build,
        // do nothing.
        if (isCompleted)
            return
        isCompleted = true

        // cancel any pending activity
        cancelTasks()

        if (!successfully) {
            completion(null)
            return
        }

        if (chain.isEmpty()) {
            assert(false)
        }

        // Verify trust chain
        lastTrustedCertificate?.also {
            // Success needs the chain to end on the most recent trusted certificate found, so a
            // downloaded root that isn't in the trusted pack yields null.
            if (chain.last().sameAs(it)) {
                log(
                    LogLevel.DEBUG,
                    String.log("Chain building: цепочка построена (глубина: ${chain.size}, crls: ${crls.size})")
                )
                completion(Pair(chain, crls))
                return
            }
        }

        log(
            LogLevel.ERROR,
            String.log("Chain building: корневой сертификат в цепочке не является доверенным")
        )
        completion(null)
    }
}
